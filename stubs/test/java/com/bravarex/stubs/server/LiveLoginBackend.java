// Stand-in for the live-login and room-list server of com.tencent.qcloud.xiaozhibo (TCUserMgr, TCVideoListMgr): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.LinkedHashMap;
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
    }

    /** Live user id to password. */
    public final Map<String, String> accounts = new LinkedHashMap<>();
}
