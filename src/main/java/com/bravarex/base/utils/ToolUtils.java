/*
 * The device id is a random UUID created once and stored through PreferencesUtils, so it lasts
 * until the app data is cleared. The version name and code come from this package's PackageInfo,
 * falling back to "" and 0 when it cannot be read.
 */
package com.bravarex.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.UUID;

/** Device id and app version for the request headers (ASCII values). */
public class ToolUtils {

    private static final String KEY_UUID = "device_uuid";

    /** A random id made on first use and kept in the prefs. */
    public static String getMyUUID(Context context) {
        String uuid = PreferencesUtils.getString(context, KEY_UUID);
        // A stored value that is null or empty both lead to a new id being made and saved.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferencesUtils.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A null result makes the callers return "" for the version name and 0 for the version
            // code.
            return null;
        }
    }
}
