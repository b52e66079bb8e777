// Stand-in for the wallet backend (com.bravarex.wallet.request.api.Apis): balances of the addresses it was told of,
// coin prices, notices, bound addresses and the latest app version, all kept here.
package com.bravarex.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletBackend {
    /** "CHAIN,NAME,address" to balance. */
    public final Map<String, BigDecimal> balances = new LinkedHashMap<>();
    /** Coin name to {rmb, usd}. */
    public final Map<String, double[]> prices = new LinkedHashMap<>();
    public final List<Map<String, Object>> notices = new ArrayList<>();
    public final List<String> boundAddresses = new ArrayList<>();
    public Map<String, Object> latestVersion;

    WalletBackend(StandInServer server) {
        server.on("POST v1/coin/balances", 0, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String coin : call.formAll("coins[]")) {
                String[] p = coin.split(",", 3);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("chain", p[0]);
                b.put("name", p[1]);
                b.put("address", p.length > 2 ? p[2] : "");
                b.put("balance", balances.getOrDefault(key(p[0], p[1], p.length > 2 ? p[2] : ""), BigDecimal.ZERO).toPlainString());
                list.add(b);
            }
            return list;
        });
        server.on("POST v1/coin/prices", 0, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : call.formAll("names[]")) {
                double[] p = prices.get(name.toUpperCase());
                if (p == null) continue;
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("name", name);
                price.put("rmb", p[0]);
                price.put("usd", p[1]);
                price.put("country_rate", p[0]);
                list.add(price);
            }
            return list;
        });
        server.on("GET v1/notice/list", 0, call -> {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", notices);
            return page;
        });
        server.on("POST v1/wallet/bind-addresses", 0, call -> {
            List<String> addresses = call.formAll("addresses[]");
            if (addresses.isEmpty()) throw new StandInServer.Failure(-1, "no addresses");
            for (String a : addresses) if (!boundAddresses.contains(a)) boundAddresses.add(a);
            return String.valueOf(boundAddresses.size());
        });
        server.on("GET v1/app/version", 0, call -> latestVersion);
        // Wallet home (issue 3): notices of the asked mode (banner 1, popup 2), refused while an outage is set;
        // bound addresses with the user sign each came with.
        server.on("GET v1/notice/list", 0, call -> {
            if (noticeOutage != null) throw new StandInServer.Failure(-1, noticeOutage);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : notices) {
                if (!n.containsKey("mode") || String.valueOf(n.get("mode")).equals(call.query("mode"))) list.add(n);
            }
            return Map.of("list", list);
        });
        server.on("POST v1/wallet/bind-addresses", 0, call -> {
            List<String> addresses = call.formAll("addresses[]");
            if (addresses.isEmpty()) throw new StandInServer.Failure(-1, "no addresses");
            for (String a : addresses) {
                if (!boundAddresses.contains(a)) boundAddresses.add(a);
                signOfAddress.put(a, call.field("sign"));
            }
            return String.valueOf(boundAddresses.size());
        });
    }

    static String key(String chain, String name, String address) {
        return chain.toUpperCase() + "," + name.toUpperCase() + "," + address;
    }

    /** Money arriving at an address, as a chain would report it. */
    public void credit(String chain, String name, String address, String amount) {
        balances.merge(key(chain, name, address), new BigDecimal(amount), BigDecimal::add);
    }

    public int addNotice(String title, String content, boolean top) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", notices.size() + 1);
        n.put("title", title);
        n.put("content", content);
        n.put("is_top", top ? 1 : 0);
        notices.add(n);
        return notices.size();
    }

    /** Set to a message: the notice service refuses with it. */
    public String noticeOutage;
    /** Bound address to the user sign it was bound with. */
    public final Map<String, String> signOfAddress = new LinkedHashMap<>();

    /** A notice for one place of the wallet home: mode 1 the banner, mode 2 a popup. */
    public int addNotice(int mode, String title, String content, boolean top) {
        int id = addNotice(title, content, top);
        notices.get(id - 1).put("mode", mode);
        return id;
    }
}
