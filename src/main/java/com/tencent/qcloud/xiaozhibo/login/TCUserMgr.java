/*
 * Keeps the live-login user id and token in a process-wide singleton. initContext restores them
 * from the "tc_user" preferences, and a successful login through TCHTTPMgr replaces them.
 * initContext must run first for a login to be saved, and register only forwards the server reply
 * without changing the kept account.
 */
package com.tencent.qcloud.xiaozhibo.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;

import org.json.JSONException;
import org.json.JSONObject;

/** Live-login account: register and login on the live-login server; keeps the logged-in user id and token. */
public class TCUserMgr {

    private static final TCUserMgr INSTANCE = new TCUserMgr();
    private static final String PREFS = "tc_user";

    private Context context;
    private String userId = "";
    private String token = "";

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        SharedPreferences prefs = prefs();
        // The defaults apply until a login has been saved.
        userId = prefs.getString("userid", "");
        token = prefs.getString("token", "");
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void register(String userId, String password, TCHTTPMgr.Callback callback) {
        // Passes the callback straight through, so it runs on OkHttp's thread and leaves the kept
        // user id and token as they were.
        TCHTTPMgr.getInstance().request("/register", account(userId, password), callback);
    }

    /** On success the user id and the token from data.token are kept (and saved) before the callback. */
    public void login(final String userId, String password, final TCHTTPMgr.Callback callback) {
        TCHTTPMgr.getInstance().request("/login", account(userId, password), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Runs on OkHttp's thread; the fields are set before the caller's callback, so
                // getUserId and getToken already return the new account there.
                JSONObject payload = data.optJSONObject("data");
                TCUserMgr.this.userId = userId;
                // A reply with no "data" object still counts as a login, with an empty token.
                TCUserMgr.this.token = payload == null ? "" : payload.optString("token");
                // Without initContext there is no context, so the account stays in memory only and
                // is gone after a restart.
                if (context != null) {
                    prefs().edit().putString("userid", userId).putString("token", token).apply();
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject account(String userId, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("userid", userId);
            body.put("password", password);
        } catch (JSONException e) {
            // Rethrown as an unchecked exception so callers need no try block.
            throw new IllegalStateException(e);
        }
        return body;
    }
}
