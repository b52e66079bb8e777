// Stand-in for the deposit (custodial) backend (com.bravarex.wallet.request.api.DepositApis and the live module's LiveDepositService): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class DepositBackend {
    DepositBackend(StandInServer server) {
        server.on("POST v1/user/validate-pay-password", 0, call -> {
            String auth = call.header("Authorization");
            String expected = auth == null ? null : payPasswords.get(auth.replaceFirst("^Bearer ", ""));
            if (expected == null) throw new StandInServer.Failure(401, "请先登录");
            if (!expected.equals(call.field("pay_password"))) throw new StandInServer.Failure(-1, "支付密码错误");
            return null;
        });
        // Accounts: a password login issues a token; user info and verify status answer the token's user.
        server.on("POST v1/user/login", 0, call -> {
            for (Map<String, Object> u : users.values()) {
                if (u.get("mobile").equals(call.field("mobile")) && Objects.equals(call.field("password"), passwords.get(u.get("id")))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, (Long) u.get("id"));
                    return Map.of("token", token, "uid", u.get("id"));
                }
            }
            throw new StandInServer.Failure(-1, "账号或密码错误");
        });
        server.on("POST v1/user/info", 0, call -> {
            lastUserInfo = call;
            return user(call);
        });
        server.on("GET v1/certification/real-info", 0, call -> Map.of("status", user(call).getOrDefault("verify_status", 0)));
        // Wallet home: the deposit account's assets.
        server.on("GET v1/coin/home-page", 0, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> a : assets.entrySet()) {
                String[] p = a.getKey().split(",", 2);
                list.add(Map.of("chain", p[0], "currency", p[1], "active", a.getValue(), "frozen", "0"));
            }
            return Map.of("assets", list);
        });
        // Live rooms: a payment with the session's pay password marks the room paid; the red-packet service's platforms.
        server.on("POST v1/live/deposit", 0, call -> {
            String auth = call.header("Authorization");
            String expected = auth == null ? null : payPasswords.get(auth.replaceFirst("^Bearer ", ""));
            if (expected == null) throw new StandInServer.Failure(401, "请先登录");
            if (!expected.equals(call.field("pay_password"))) throw new StandInServer.Failure(-1, "支付密码错误");
            server.live.paid(call.field("live_id"));
            livePayments.add(call.field("live_id") + "@" + call.header("Host"));
            return null;
        });
        server.on("GET v1/data/external-links", 0, call -> externalLinks);
        server.on("POST red-packet/", 0, call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : redPacketPlatforms) {
                if (call.field("platform_id") == null || p.get("platform_id").equals(call.field("platform_id"))) found.add(p);
            }
            return found;
        });
    }

    /** Pay password per session token. */
    public final Map<String, String> payPasswords = new LinkedHashMap<>();

    /** The user of the session with this token set this pay password. */
    public void setPayPassword(String token, String payPassword) {
        payPasswords.put(token, payPassword);
    }

    public final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<Object, String> passwords = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    /** The last user-info request, with the headers and query the app sent. */
    public StandInServer.Call lastUserInfo;

    /** A user who signed up with a mobile number; returns the user's id. */
    public long register(String mobile, String password) {
        long id = 1000 + users.size() + 1;
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("username", mobile);
        u.put("mobile", mobile);
        users.put(id, u);
        passwords.put(id, password);
        return id;
    }

    Map<String, Object> user(StandInServer.Call call) throws StandInServer.Failure {
        String auth = call.header("Authorization");
        Long id = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (id == null) throw new StandInServer.Failure(401, "请先登录");
        return users.get(id);
    }

    /** "CHAIN,CURRENCY" to the active amount held for the user. */
    public final Map<String, String> assets = new LinkedHashMap<>();

    /** Live payments taken: "order_sn@host:port" of the request. */
    public final List<String> livePayments = new ArrayList<>();
    /** The links the app stores for its sign-in row and red-packet button: "sign_url", "red_packet_url". */
    public final Map<String, String> externalLinks = new LinkedHashMap<>();
    /** Platforms the red-packet service knows (CoinInfo's JSON keys). */
    public final List<Map<String, Object>> redPacketPlatforms = new ArrayList<>();

    public void addRedPacketPlatform(String id, String name, String qrCodeUrl) {
        redPacketPlatforms.add(Map.of("platform_id", id, "platform_name", name, "qr_code_url", qrCodeUrl));
    }
}
