package com.bravarex.chat33.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravarex.chat33.core.global.UserInfo;

/** Chat module facade: keeps the current chat user (saved across starts) and checks the chat session. */
public class Chat33 {

    private static final String PREFS = "chat33";
    private static final String KEY_USER = "current_user";

    private static Application application;
    private static boolean debug;
    private static long lastCheckTime;
    private static final MutableLiveData<UserInfo> currentUser = new MutableLiveData<>();

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
        lastCheckTime = 0;
        publish(load());
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static LiveData<UserInfo> getCurrentUser() {
        return currentUser;
    }

    /** The chat user logged in (or out, with a user that is not logged in): saved and published. */
    public static void login(UserInfo user) {
        prefs().edit().putString(KEY_USER, user.toJson()).apply();
        publish(user);
    }

    /** Re-reads the saved session and publishes it when it no longer matches the current user. */
    public static void checkService() {
        if (application == null) {
            throw new IllegalStateException("Chat33.init was not called");
        }
        lastCheckTime = SystemClock.uptimeMillis();
        UserInfo saved = load();
        UserInfo current = currentUser.getValue();
        if (current == null || !saved.toJson().equals(current.toJson())) {
            publish(saved);
        }
    }

    /** Uptime (ms) of the last checkService, 0 before the first. */
    public static long getLastCheckTime() {
        return lastCheckTime;
    }

    private static UserInfo load() {
        return UserInfo.fromJson(prefs().getString(KEY_USER, null));
    }

    private static SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void publish(UserInfo user) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            currentUser.setValue(user);
        } else {
            currentUser.postValue(user);
        }
    }
}
