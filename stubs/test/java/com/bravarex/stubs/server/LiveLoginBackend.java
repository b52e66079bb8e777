// Stand-in for the live-login and room-list server of com.tencent.qcloud.xiaozhibo (TCUserMgr, TCVideoListMgr): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveLoginBackend {
    LiveLoginBackend(StandInServer server) {
        server.on("POST live_list", 200, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", rooms);
            return data;
        });
    }

    /** Rooms on air and recordings (TCVideoInfo's JSON keys). */
    public final List<Map<String, Object>> rooms = new ArrayList<>();

    /** An anchor's room on air (live) or a recording of one. */
    public Map<String, Object> addRoom(String userId, String title, String category, boolean live) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userid", userId);
        r.put("nickname", userId + "的昵称");
        r.put("title", title);
        r.put("category", category);
        r.put("live_play", live);
        r.put("groupid", "g" + (rooms.size() + 1));
        r.put("play_url", "rtmp://127.0.0.1/live/" + userId);
        r.put("hls_play_url", live ? "" : "http://127.0.0.1:" + StandInServer.PORT + "/vod/" + userId + ".m3u8");
        r.put("like_count", rooms.size() * 3);
        r.put("viewer_count", rooms.size() * 5);
        rooms.add(r);
        return r;
    }
}
