/*
 * Reads and writes single typed values in the app's default SharedPreferences. Each setter builds
 * an editor, applies one change and calls commit, which writes to disk synchronously on the
 * caller's thread and returns whether the write succeeded. Each getter returns the caller's
 * default, or null for strings, when the key is absent or no preferences object is returned.
 */
package com.pelrazo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceUtils {
  private PreferenceUtils() {}

  public static boolean removePreference(Context context, String key) {
    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
    // Removing a key that is not present still commits and can return true.
    editor.remove(key);

    // commit blocks until the write finishes, so calling this on the main thread does disk I/O
    // there.
    boolean updateResult = editor.commit();
    return updateResult;
  }

  // Boolean
  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    boolean cacheValue = defaultValue;

    if (prefs != null) {
      // Reading a key stored under a different type throws ClassCastException rather than
      // returning the default.
      cacheValue = prefs.getBoolean(key, defaultValue);
    }

    return cacheValue;
  }

  public static boolean putBoolean(Context context, String key, boolean value) {
    // Stays false when no preferences object is available, the same result as a failed commit.
    boolean updateResult = false;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(key, value);
      updateResult = editor.commit();
    }

    return updateResult;
  }

  // Float
  public static float getFloat(Context context, String key, float defaultValue) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    float cacheValue = defaultValue;

    if (prefs != null) {
      cacheValue = prefs.getFloat(key, defaultValue);
    }

    return cacheValue;
  }

  public static boolean putFloat(Context context, String key, float value) {
    boolean updateResult = false;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putFloat(key, value);
      updateResult = editor.commit();
    }

    return updateResult;
  }

  // Integer
  public static int getInt(Context context, String key, int defaultValue) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    int cacheValue = defaultValue;

    if (prefs != null) {
      cacheValue = prefs.getInt(key, defaultValue);
    }

    return cacheValue;
  }

  public static boolean putInt(Context context, String key, int value) {
    boolean updateResult = false;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(key, value);
      updateResult = editor.commit();
    }

    return updateResult;
  }

  // Long
  public static long getLong(Context context, String key, long defaultValue) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    long cacheValue = defaultValue;

    if (prefs != null) {
      // A value stored with putInt cannot be read here, because getLong on an int key throws
      // ClassCastException.
      cacheValue = prefs.getLong(key, defaultValue);
    }

    return cacheValue;
  }

  public static boolean putLong(Context context, String key, long value) {
    boolean updateResult = false;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong(key, value);
      updateResult = editor.commit();
    }

    return updateResult;
  }

  // String
  public static String getString(Context context, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // Null, not an empty string, is returned when the key is absent.
    String cacheValue = null;

    if (prefs != null) {
      cacheValue = prefs.getString(key, null);
    }

    return cacheValue;
  }

  public static boolean putString(Context context, String key, String value) {
    boolean updateResult = false;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    // A null or empty key is refused, and false is returned without writing; a null value removes
    // the key instead of storing one.
    if (prefs != null && !TextUtils.isEmpty(key)) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(key, value);
      updateResult = editor.commit();
    }

    return updateResult;
  }
}
