// Stand-in for the fluct ad SDK (not served on Maven Central): the child-directed treatment
// settings carried by LorlevikAdRequestTargeting.
package jp.lorlevik.fluctsdk;

import androidx.annotation.Nullable;

public class ChildDirectedConfigs {
    boolean treatmentRequired;

    public static boolean isChildDirectedTreatmentRequired(@Nullable ChildDirectedConfigs configs) {
        return configs != null && configs.treatmentRequired;
    }
}
