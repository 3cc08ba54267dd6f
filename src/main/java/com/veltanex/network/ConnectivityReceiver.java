/*
 * Tracks whether the device has an active connection and tells one listener when that flag flips.
 * Static helpers fetch the active NetworkInfo and test its type. onReceive recomputes the state on
 * each broadcast it gets, classifies the network as NONE, WIFI, MOBILE or ERROR, and compares the
 * connected result with the stored flag.
 */
package com.veltanex.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veltanex.logger.SugarDebugLogger;

public class ConnectivityReceiver extends BroadcastReceiver {

    public static final IntentFilter CONNECTIVITY_CHANGE_FILTER = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Starts false, so the first broadcast that finds a connection notifies the listener, while
     * one that finds none does not.
     */
    private boolean connected;
    public ConnectivityListener listener;

    public enum NetworkType {
        NONE, WIFI, MOBILE, ERROR
    }

    public interface ConnectivityListener {

        void onNetworkTypeChanged(NetworkType type);
    }

    /**
     * Any exception from the lookup is logged by its message and turned into a null result, so
     * callers only need a null check.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        try {
            networkInfo = a.a.g.b_2.o(context);
        } catch (Exception e) {
            SugarDebugLogger.d(e.getMessage());
        }
        return networkInfo;
    }

    public static boolean isWifiConnected(Context context) {

        NetworkInfo networkInfo = getActiveNetworkInfo(context);

        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {

        NetworkInfo networkInfo = getActiveNetworkInfo(context);

        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean newConnection;
        NetworkType type = NetworkType.NONE;

        try {
            NetworkInfo networkInfo = getActiveNetworkInfo(context);

            if (networkInfo == null || !networkInfo.isConnected()) {
                newConnection = false;
            } else {
                newConnection = true;
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && networkInfo.isConnected()) {
                    type = NetworkType.WIFI;
                } else {
                    // Any connected type other than Wi-Fi is reported as MOBILE.
                    type = NetworkType.MOBILE;
                }
            }
        } catch (Exception e) {
            // An exception counts as disconnected with type ERROR, so the listener hears ERROR
            // only if the stored state was connected.
            newConnection = false;
            type = NetworkType.ERROR;
        }

        // Listener is only notified when the connected state flips
        if (connected != newConnection) {
            // A type change alone does not notify: WIFI to MOBILE keeps connected true, so the
            // listener is not called.
            connected = newConnection;

            if (listener != null) {
                listener.onNetworkTypeChanged(type);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications, because onReceive checks
     * for it.
     */
    public void setListener(ConnectivityListener listener) {
        this.listener = listener;
    }
}
