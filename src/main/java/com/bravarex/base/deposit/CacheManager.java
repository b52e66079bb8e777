/*
 * Keeps the deposit session in one private preferences file, as JSON strings for the login and
 * user plus an int for the verify status. getLogin and getUser parse the strings with Gson, and
 * the put methods serialise entries or remove them. Every instance from newInstance reads and
 * writes the same file, so all instances share this state. A null login clears the login, user and
 * verify status together.
 */
package com.bravarex.base.deposit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/** The cached deposit-account session (login, user, verify status), kept as JSON in SharedPreferences. */
public class CacheManager {

    private static final String PREFS = "deposit_cache";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_USER = "user";
    private static final String KEY_VERIFY_STATUS = "verify_status";

    private final Gson gson = new Gson();

    /**
     * Each call makes a new object, but only the Gson instance belongs to it, because the stored
     * data lives in the shared file.
     */
    public static CacheManager newInstance() {
        return new CacheManager();
    }

    private SharedPreferences prefs(Context context) {
        // Using the application context means the same file opens from any Activity or Service
        // context passed in.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Null when logged out (nothing cached, or no token). */
    public DepositLogin getLogin(Context context) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY_LOGIN, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DepositLogin login = gson.fromJson(json, DepositLogin.class);
        // A stored login with an empty or null token counts as logged out, so callers can treat
        // any non-null result as logged in.
        return login == null || TextUtils.isEmpty(login.getToken()) ? null : login;
    }

    /** Stores the login; null logs out and drops the cached user too. */
    public void putLogin(Context context, DepositLogin login) {
        if (login == null) {
            // One editor removes all three keys, so the logged-out state is applied in a single
            // step.
            prefs(context).edit().remove(KEY_LOGIN).remove(KEY_USER).remove(KEY_VERIFY_STATUS).apply();
        } else {
            prefs(context).edit().putString(KEY_LOGIN, gson.toJson(login)).apply();
        }
    }

    public DepositUser getUser(Context context) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY_USER, null);
        // An empty stored string reads as no user, the same as a missing key.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, DepositUser.class);
    }

    public void putUser(Context context, DepositUser user) {
        if (context == null) {
            return;
        }
        if (user == null) {
            prefs(context).edit().remove(KEY_USER).apply();
        } else {
            prefs(context).edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
    }

    public void putVerifyStatus(Context context, int status) {
        prefs(context).edit().putInt(KEY_VERIFY_STATUS, status).apply();
    }
}
