/*
 * Holds an ad identifier string together with a limit-tracking flag.
 */
package ad.cache.policy;

public class AdId {
    public final String udid;
    public final boolean dontTrack; // limit ad tracking flag

    public AdId(String udid, boolean dontTrack){
        this.udid = udid;
        this.dontTrack = dontTrack;
    }

    @Override
    public String toString() {
        // The identifier is printed in single quotes, so a null udid shows as 'null'.
        final StringBuilder sb = new StringBuilder("AdId{");
        sb.append("udid='").append(udid).append('\'');
        sb.append(", dontTrack=").append(dontTrack);
        sb.append('}');
        return sb.toString();
    }
}
