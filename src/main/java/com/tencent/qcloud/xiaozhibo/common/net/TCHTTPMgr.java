/*
 * Sends JSON POST requests to the live-login server through one shared OkHttp client and turns
 * each reply into a callback: onSuccess with the whole reply object when its code is 200,
 * otherwise onFailure with the code and message. Callbacks run on OkHttp's background thread, so
 * callers that touch the UI must post to the main thread themselves.
 */
package com.tencent.qcloud.xiaozhibo.common.net;

import com.tencent.qcloud.xiaozhibo.TCGlobalConfig;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** JSON-over-HTTP client of the live-login server (TCGlobalConfig.APP_SVR_URL). Replies {code, message, data}; code 200 is success. */
public class TCHTTPMgr {

    public static final int SUCCESS_CODE = 200;
    /** No reply or an unreadable one. */
    public static final int ERROR_NETWORK = -1;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final TCHTTPMgr INSTANCE = new TCHTTPMgr();
    private final OkHttpClient client = new OkHttpClient();

    public static TCHTTPMgr getInstance() {
        return INSTANCE;
    }

    /** POSTs body to path; the callback runs on OkHttp's thread with the whole reply on success. */
    public void request(String path, JSONObject body, final Callback callback) {
        // Trailing slashes are stripped because the paths passed in start with "/": a base ending
        // in "//" loses both, leaving exactly one slash before "login".
        String base = TCGlobalConfig.APP_SVR_URL;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        Request request = new Request.Builder()
                .url(base + path)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage() can be null, and String.valueOf then gives the text "null".
                callback.onFailure(ERROR_NETWORK, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject reply;
                try {
                    // A missing body parses "" and throws, so it is reported like any unreadable
                    // reply, as ERROR_NETWORK with the HTTP status.
                    reply = new JSONObject(response.body() == null ? "" : response.body().string());
                } catch (Exception e) {
                    callback.onFailure(ERROR_NETWORK, "HTTP " + response.code());
                    return;
                } finally {
                    // The finally block closes the response on both paths, after the body has been
                    // read.
                    response.close();
                }
                // A reply without "code" becomes ERROR_NETWORK, so it reaches onFailure as -1.
                int code = reply.optInt("code", ERROR_NETWORK);
                if (code == SUCCESS_CODE) {
                    callback.onSuccess(reply);
                } else {
                    // optString returns "" when "message" is absent.
                    callback.onFailure(code, reply.optString("message"));
                }
            }
        });
    }

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
