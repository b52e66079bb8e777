// Stand-in for the live-login and room-list server of com.tencent.qcloud.xiaozhibo (TCUserMgr, TCVideoListMgr): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LiveLoginBackend {
    LiveLoginBackend(StandInServer server) {
        // Live accounts (TCUserMgr): register a user id with a password, log in to get a token; 620 = no such user.
        server.on("POST register", 200, call -> {
            if (accounts.putIfAbsent(call.field("userid"), call.field("password")) != null) {
                throw new StandInServer.Failure(612, "用户已存在");
            }
            return null;
        });
        server.on("POST login", 200, call -> {
            String password = accounts.get(call.field("userid"));
            if (password == null) throw new StandInServer.Failure(620, "用户不存在");
            if (!password.equals(call.field("password"))) throw new StandInServer.Failure(621, "密码错误");
            return Map.of("token", UUID.randomUUID().toString());
        });
        server.on("POST live_list", 200, call -> Map.of("list", rooms));
    }

    /** Live user id to password. */
    public final Map<String, String> accounts = new LinkedHashMap<>();

    /** Rooms on air and recordings (TCVideoInfo's JSON keys). */
    public final List<Map<String, Object>> rooms = new ArrayList<>();

    /** An anchor's room on air (live) or a recording of one. */
    public void addRoom(String userId, String title, String category, boolean live) {
        Map<String, Object> r = new LinkedHashMap<>(Map.of("userid", userId, "nickname", userId + "的昵称", "title", title,
                "category", category, "live_play", live, "groupid", "g" + rooms.size(), "play_url", "rtmp://127.0.0.1/live/" + userId));
        r.put("hls_play_url", live ? "" : "http://127.0.0.1:" + StandInServer.PORT + "/vod/" + userId + ".m3u8");
        rooms.add(r);
    }
}
