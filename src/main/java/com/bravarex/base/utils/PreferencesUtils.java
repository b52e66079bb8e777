/*
 * Thin static wrappers over one private preferences file named by PREFS. Each put writes a single
 * key with apply, and each get reads it back with a fixed or caller-given default.
 */
package com.bravarex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Static helpers over the app's default SharedPreferences file. */
public class PreferencesUtils {

    private static final String PREFS = "wallet_prefs";

    private static SharedPreferences prefs(Context context) {
        // Using the application context means the same file opens from any context passed in.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    /** Null when the key is not set. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // An unset key reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Returns the caller's default when the key is unset.
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
