/*
 * Static helpers for the device id, file names, email checks and reading asset text, plus sending
 * main menu positions to MainActivity, replacing fragments and centered toasts.
 */
package com.pelrazo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrazo.ui.screen.main.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class CommonUtil {
    private CommonUtil() {
    }

    @SuppressLint("all")
    public static String getAndroidId(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Appends the extension of originalFilePath, dot included: ("a", "/x/song.mp3") gives "a.mp3".
     * The last dot anywhere counts, so "/d.v2/file" gives "a.v2/file", and a path with no dot
     * makes substring(-1) throw.
     */
    public static String appendFileExtension(String fileName, String originalFilePath) {
        String fileExtension = originalFilePath.substring(originalFilePath.lastIndexOf("."));
        return fileName + fileExtension;
    }

    public static boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Reads as many bytes as available reports, in a single read call, and decodes them as UTF-8.
     */
    public static String readAssetText(Context context, String fileName) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open(fileName);

        int size = inputStream.available();
        byte[] buffer = new byte[size];

        inputStream.read(buffer);
        inputStream.close();

        // Convert the byte array to a String
        return new String(buffer, StandardCharsets.UTF_8);
    }

    /**
     * Positions 0 to 8 map to MainActivity actions. Any other position, or an activity that isn't
     * a MainActivity (null included), does nothing. Positions 0 and 1 call the same methods as
     * mission actions "2" and "1" in HomeFragment.
     */
    public static void handleMainMenuAction(@Nullable Activity activity, int position) {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity act = (MainActivity) activity;
        switch (position) {
            case 0:
                act.showLoading4();
                break;
            case 1:
                act.showEmptyState();
                break;
            case 2:
                act.openSettings();
                break;
            case 3:
                act.showNetworkError();
                break;
            case 4:
                act.openDrawer();
                break;
            case 5:
                act.onSettingClicked();
                break;
            case 6:
                act.showNotificationsPopup();
                break;
            case 7:
                act.onHelpClicked();
                break;
            case 8:
                act.onUserSettingChanged();
                break;
        }
    }

    /**
     * Adds an unnamed back stack entry, so Back restores the replaced fragment. The commit is
     * asynchronous and throws if made after the manager's state is saved.
     */
    public static void replaceFragment(FragmentManager childFragmentManager, int containerId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }



    /**
     * A null context shows nothing.
     */
    public static void showCenteredToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

        // Center the message text when the toast view is available
        View toastView = toast.getView();
        TextView toastText = toastView != null ? toastView.findViewById(android.R.id.message) : null;
        if (toastText != null) {
            toastText.setGravity(Gravity.CENTER);
        }

        toast.show();
    }
}
