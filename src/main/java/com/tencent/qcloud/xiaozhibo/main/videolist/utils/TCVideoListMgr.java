/*
 * Requests "/live_list" with the user id and token held by TCUserMgr, parses data.list into
 * TCVideoInfo objects and hands the result to the Listener on the main thread through a Handler.
 * Success arrives as code 0 with the list and failure as a nonzero code with a null list; both
 * pass refresh as true.
 */
package com.tencent.qcloud.xiaozhibo.main.videolist.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Fetches the list of live rooms and recordings from the live-login server; answers on the main thread (code 0 = success). */
public class TCVideoListMgr {

    private static final TCVideoListMgr INSTANCE = new TCVideoListMgr();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TCVideoListMgr getInstance() {
        return INSTANCE;
    }

    public void fetchLiveList(Context context, final Listener listener) {
        JSONObject body = new JSONObject();
        try {
            // Read at call time, so the request sends whatever the latest login or initContext
            // left in TCUserMgr.
            body.put("userid", TCUserMgr.getInstance().getUserId());
            body.put("token", TCUserMgr.getInstance().getToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TCHTTPMgr.getInstance().request("/live_list", body, new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject payload = data.optJSONObject("data");
                // A missing data object or list gives an empty list, which is still reported as
                // success.
                JSONArray array = payload == null ? null : payload.optJSONArray("list");
                final ArrayList<TCVideoInfo> list = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Entries that are not objects are skipped, so the list can be shorter
                        // than the array.
                        if (item != null) {
                            list.add(TCVideoInfo.fromJson(item));
                        }
                    }
                }
                // Posted to the main thread because TCHTTPMgr calls back on OkHttp's thread.
                main.post(() -> listener.onVideoList(0, list, true));
            }

            @Override
            public void onFailure(final int code, String msg) {
                // Code 0 means success to the listener, so a failure carrying 0 is reported as
                // ERROR_NETWORK instead: -1 passes through unchanged, while 0 becomes -1.
                main.post(() -> listener.onVideoList(code == 0 ? TCHTTPMgr.ERROR_NETWORK : code, null, true));
            }
        });
    }

    public interface Listener {
        void onVideoList(int retCode, ArrayList<TCVideoInfo> list, boolean refresh);
    }
}
