/*
 * Reports whether the device has an active network that is connected or connecting.
 */
package com.pelrazo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
  private NetworkUtils() {}

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
    boolean isAvailable = false;
    if (cm != null) {
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();
      // A network that is still connecting counts as available; a missing ConnectivityManager or
      // no active network yields false.
      if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
        isAvailable = true;
      }
    }
    return isAvailable;
  }
}
