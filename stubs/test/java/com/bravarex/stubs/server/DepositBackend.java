// Stand-in for the deposit (custodial) backend (com.bravarex.wallet.request.api.DepositApis and the live module's LiveDepositService): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DepositBackend {
    DepositBackend(StandInServer server) {
        server.on("POST v1/live/deposit", 0, call -> {
            if (livePayPassword == null || !livePayPassword.equals(call.field("pay_password"))) {
                throw new StandInServer.Failure(-1, "支付密码错误");
            }
            server.live.paid(call.field("live_id"));
            livePayments.add(call.field("live_id") + "@" + call.header("Host"));
            return null;
        });
        server.on("POST red-packet/", 0, call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : redPacketPlatforms) {
                if (call.field("platform_id") == null || p.get("platform_id").equals(call.field("platform_id"))) found.add(p);
            }
            return found;
        });
    }

    /** The user's pay password, as set-pay-password would have set it. */
    public String livePayPassword;
    /** Live payments taken: "order_sn@host:port" of the request. */
    public final List<String> livePayments = new ArrayList<>();
    /** Platforms the red-packet service knows (CoinInfo's JSON keys). */
    public final List<Map<String, Object>> redPacketPlatforms = new ArrayList<>();

    public void addRedPacketPlatform(String id, String name, String qrCodeUrl) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("platform_id", id);
        p.put("platform_name", name);
        p.put("qr_code_url", qrCodeUrl);
        redPacketPlatforms.add(p);
    }
}
