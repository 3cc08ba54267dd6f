package ad.cache.policy;

import androidx.annotation.NonNull;

/**
 * Answer of AdLoader.load: exactly one of the two callbacks is called.
 */
public interface AdLoadListener {
    void onError(@NonNull AdError2 adError);

    void onLoaded(@NonNull AdViewTypes.AdData data);
}
