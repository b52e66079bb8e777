// Stand-in for the deposit (custodial) backend (com.bravarex.wallet.request.api.DepositApis and the live module's LiveDepositService): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class DepositBackend {
    DepositBackend(StandInServer server) {
        server.on("POST v1/user/validate-pay-password", 0, call -> {
            String auth = call.header("Authorization");
            String expected = auth == null ? null : payPasswords.get(auth.replaceFirst("^Bearer ", ""));
            if (expected == null) throw new StandInServer.Failure(401, "请先登录");
            if (!expected.equals(call.field("pay_password"))) throw new StandInServer.Failure(-1, "支付密码错误");
            return null;
        });
    }

    /** Pay password per session token. */
    public final Map<String, String> payPasswords = new LinkedHashMap<>();

    /** The user of the session with this token set this pay password. */
    public void setPayPassword(String token, String payPassword) {
        payPasswords.put(token, payPassword);
    }
}
