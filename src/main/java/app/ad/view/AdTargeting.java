/*
 * Holds one named set of ad targeting choices: a set of AdFormat flags, a restricted switch, and
 * three optional settings that stay null until assigned. The getters turn a null setting into
 * UNSPECIFIED, and copy, equals and hashCode all read through them, so an unset field and one set
 * to UNSPECIFIED count as the same. copy gives the new object its own flags set, so later changes
 * to either set do not reach the other.
 */
package app.ad.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumSet;

public class AdTargeting {
    public final String name;
    public EnumSet<AdFormat> flags = EnumSet.noneOf(AdFormat.class);
    public boolean restricted = false;
    @Nullable
    public TriState genderTarget = null;
    @Nullable
    public TriState categoryTarget = null;
    @Nullable
    public AgeRating ageRating = null;

    public AdTargeting(String tag) {
        this.name = tag;
    }

    /**
     * Null settings come back as UNSPECIFIED in the copy rather than null; equals still holds
     * between original and copy because it compares through the getters.
     */
    public AdTargeting copy() {
        AdTargeting other = new AdTargeting(this.name);
        other.flags = EnumSet.noneOf(AdFormat.class);
        other.flags.addAll(this.flags);
        other.restricted = this.restricted;
        other.genderTarget = getGender();
        other.categoryTarget = getCategory();
        other.ageRating = getAgeRating();
        return other;
    }

    @NonNull
    public AgeRating getAgeRating() {
        return this.ageRating == null ? AgeRating.UNSPECIFIED : this.ageRating;
    }

    @NonNull
    public TriState getCategory() {
        return this.categoryTarget == null ? TriState.UNSPECIFIED : this.categoryTarget;
    }

    @NonNull
    public TriState getGender() {
        return this.genderTarget == null ? TriState.UNSPECIFIED : this.genderTarget;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdTargeting.class != obj.getClass()) {
            return false;
        }
        AdTargeting other = (AdTargeting) obj;
        if (this.restricted != other.restricted) {
            return false;
        }
        String str = this.name;
        String str2 = other.name;
        return ((str == null ? str2 == null : str.equals(str2)) && (this.flags == null ? other.flags == null : this.flags.equals(other.flags)) && getGender() == other.getGender() && getCategory() == other.getCategory() && getAgeRating() == other.getAgeRating()) && true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.name;
        int hash = (str != null ? str.hashCode() : 0) * 31;
        EnumSet<AdFormat> enumSet = this.flags;
        // Folds the six fields with the multiplier 31, in the same order and through the same
        // getters that equals uses, so equal objects get equal hashes.
        return ((((hash + (enumSet != null ? enumSet.hashCode() : 0)) * 31 + (this.restricted ? 1 : 0)) * 31 + getGender().value) * 31 + getCategory().value) * 31 + getAgeRating().value;
    }
}
