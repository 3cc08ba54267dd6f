// Stand-in for the fluct ad SDK (not served on Maven Central): the targeting of an ad request,
// handed to AdMob mediation inside a Bundle.
package jp.lorlevik.fluctsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LorlevikAdRequestTargeting implements Parcelable {
    public enum LorlevikGender {
        MALE
    }

    private LorlevikGender gender;
    private boolean underAgeOfConsent;
    private final ChildDirectedConfigs childDirectedConfigs = new ChildDirectedConfigs();

    public LorlevikAdRequestTargeting() {
    }

    private LorlevikAdRequestTargeting(Parcel in) {
        int gender = in.readInt();
        this.gender = gender < 0 ? null : LorlevikGender.values()[gender];
        underAgeOfConsent = in.readInt() != 0;
        childDirectedConfigs.treatmentRequired = in.readInt() != 0;
    }

    public void setGender(LorlevikGender gender) {
        this.gender = gender;
    }

    public boolean isUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    public ChildDirectedConfigs getChildDirectedConfigs() {
        return childDirectedConfigs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gender == null ? -1 : gender.ordinal());
        dest.writeInt(underAgeOfConsent ? 1 : 0);
        dest.writeInt(childDirectedConfigs.treatmentRequired ? 1 : 0);
    }

    public static final Creator<LorlevikAdRequestTargeting> CREATOR = new Creator<LorlevikAdRequestTargeting>() {
        @Override
        public LorlevikAdRequestTargeting createFromParcel(Parcel in) {
            return new LorlevikAdRequestTargeting(in);
        }

        @Override
        public LorlevikAdRequestTargeting[] newArray(int size) {
            return new LorlevikAdRequestTargeting[size];
        }
    };
}
