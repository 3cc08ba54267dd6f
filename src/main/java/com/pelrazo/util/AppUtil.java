/*
 * Static helpers that check app notification settings, compare dotted version strings and open web
 * or store links with VIEW intents.
 */
package com.pelrazo.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import pelrazo.ai.R;

public final class AppUtil {
    /**
     * With notifications on and no channels at all, the result is true.
     */
    public static boolean areNotificationsEnabled2(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!nm.areNotificationsEnabled()) {
                // The master notification is not turned on
                return false;
            }
            for (final NotificationChannel nc : nm.getNotificationChannels()) {
                // If the IMPORTANCE_NONE is set on any of the channels, it is not turned on
                if (nc.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            // If it is not returned so far, notification is all turned on
            return true;
        } else {
            // For 0-25, it could only determine the master notification
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * True when versionA is below versionB. Dot-separated parts are compared as numbers, and
     * missing parts count as 0. "1.2" vs "1.2.1" compares 1=1, 2=2, 0<1 and returns true; "1.10"
     * vs "1.9" returns false because 10>9; equal versions return false. A non-numeric part or a
     * null input is caught and gives true.
     */
    public static boolean isVersionOlder(String versionA, String versionB) {
        try {
            String[] partsA = versionA.split("\\.");
            String[] partsB = versionB.split("\\.");

            int maxLength = Math.max(partsA.length, partsB.length);

            for (int i = 0; i < maxLength; i++) {
                int numA = i < partsA.length ? Integer.parseInt(partsA[i]) : 0;
                int numB = i < partsB.length ? Integer.parseInt(partsB[i]) : 0;

                if (numA < numB) return true;
                if (numA > numB) return false;
            }

            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Does nothing for a null context or url. If no app handles the intent, the
     * ActivityNotFoundException is not caught here.
     */
    public static void openLink(@Nullable Context context, String url) {
        if (context != null && url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Tries the market link resource first and falls back to the store link resource only when no
     * activity handles it; a failure of the fallback reaches the caller.
     */
    public static void openMarketPage(Context context) {
        context.getPackageName();
        try {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.app_market_link)))
            );
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.app_google_play_store_link)))
            );
        }
    }

    private AppUtil() {
    }
}
