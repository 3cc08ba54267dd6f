package ad.cache.policy;

import androidx.annotation.NonNull;

/**
 * Lets a view render an ad its controller has just loaded.
 */
public interface AdLoadOptions {
    void onLoaded(@NonNull AdViewTypes.AdData result);
}
