/*
 * Decodes ad images from the disk cache into bitmaps, which go either into a new ImageView or to a
 * callback. Both public methods go through decode, which looks up the cache handle, decodes the
 * file and turns each failure into an AdError2 inside a BrowserLauncher result instead of
 * throwing.
 */
package ad.cache.policy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ad.cache.policy.c.AdImageData;
import app.ad.view.AdLogger;
import app.ad.view.core.storage.DiskCache;
import app.ad.view.core.util.BrowserLauncher;
import app.ad.view.internal.resource.ResourceHandle;

public final class AdResourceTypes {
    private AdResourceTypes() {
    }

    /**
     * Turns an ad's cached images into bitmaps and image views.
     */
    public static class AdRegistry {
        public final AdLogger logger;
        public final DiskCache diskCache;

        public AdRegistry(AdLogger logger, DiskCache diskCache) {
            this.logger = logger;
            this.diskCache = diskCache;
        }

        /**
         * An ImageView of the cached image; it stays empty while the image is not cached.
         */
        public ImageView loadImage(Context context, AdImageData image) {
            // The view is returned even when decoding fails, so the caller can still place it; the
            // error only goes to the logger.
            ImageView view = new ImageView(context);
            BrowserLauncher<Bitmap> result = decode(image);
            if (result.success) {
                view.setImageBitmap(result.value);
            } else {
                logger.logAdError(result.error);
            }
            return view;
        }

        /**
         * Exactly one callback runs, synchronously on the caller's thread, and nothing is logged
         * here.
         */
        public void loadBitmap(AdImageData image, AdLoadCallback callback) {
            BrowserLauncher<Bitmap> result = decode(image);
            if (result.success) {
                callback.onSuccess(result.value);
            } else {
                callback.onError(result.error);
            }
        }

        private BrowserLauncher<Bitmap> decode(AdImageData image) {
            ResourceHandle handle = diskCache.getHandle(image);
            // A file missing from the cache fails before any decoding, with the image URL as the
            // message.
            if (!handle.isAvailable()) {
                return BrowserLauncher.failure(new AdError2(ErrorCode.STORAGE_FILE_NOT_FOUND_ERROR, image.url));
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(handle.getPath());
                // decodeFile returns null when the bytes are not a decodable image.
                if (bitmap == null) {
                    return BrowserLauncher.failure(new AdError2(ErrorCode.BITMAP_FACTORY_DECODE_FAIL_INVALID_IMAGE, image.url));
                }
                return BrowserLauncher.success(bitmap);
            } catch (OutOfMemoryError e) {
                return BrowserLauncher.failure(new AdError2(ErrorCode.BITMAP_FACTORY_DECODE_FAIL_OUT_OF_MEMORY_ERROR, e));
            }
        }

        public interface AdLoadCallback {
            void onSuccess(@NonNull Bitmap bitmap);

            void onError(@NonNull AdError2 error);
        }
    }
}
