/*
 * One key and value pair among a Moat ad's tracking parameters.
 */
package app.ad.view.core.content.moat;

public class MoatParam {
    public final String key;
    public final String value;

    public MoatParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
