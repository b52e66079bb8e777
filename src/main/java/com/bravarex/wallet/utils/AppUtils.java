package com.bravarex.wallet.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bravarex.wallet.BuildConfig;

import java.util.regex.Pattern;

// App facts (version, client type) and click-rate guards.
public class AppUtils {
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    private static long lastDoubleClickTime;
    private static long lastFastClickTime;

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : BuildConfig.VERSION_NAME;
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return String.valueOf(BuildConfig.VERSION_CODE);
        }
        long code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        return String.valueOf(code);
    }

    public static String getClientType(Context context) {
        return "android";
    }

    // "1" when token balances are to be returned with the coin list (pref "token_balance", on by default).
    public static String getTokenBalance(Context context) {
        boolean on = context == null || context.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
                .getBoolean("token_balance", true);
        return on ? "1" : "0";
    }

    // The web-page user-agent token: client type and version name.
    public static String getAppInfo(Context context) {
        return getClientType(context) + "/" + getVersionName(context);
    }

    // 8-16 characters of digits and letters, with at least one of each.
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    // True when this click follows the previous one within intervalMs (a double click).
    public static synchronized boolean isDoubleClick(int intervalMs) {
        long now = System.currentTimeMillis();
        boolean doubleClick = now - lastDoubleClickTime <= intervalMs;
        lastDoubleClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }

    // True when a click comes within intervalMs of the last one let through (to be ignored).
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastFastClickTime < intervalMs) {
            return true;
        }
        lastFastClickTime = now;
        return false;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
