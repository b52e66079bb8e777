// Stand-in for the deposit (custodial) backend (com.bravarex.wallet.request.api.DepositApis and the live module's LiveDepositService): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DepositBackend {
    DepositBackend(StandInServer server) {
        // Wallet home (issue 3): the deposit account's assets.
        server.on("GET v1/coin/home-page", 0, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> a : assets.entrySet()) {
                String[] p = a.getKey().split(",", 2);
                list.add(Map.of("chain", p[0], "currency", p[1], "active", a.getValue(), "frozen", "0"));
            }
            return Map.of("assets", list);
        });
    }

    /** "CHAIN,CURRENCY" to the active amount held for the user. */
    public final Map<String, String> assets = new LinkedHashMap<>();
}
