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
        server.on("GET v1/coin/supported-chain", 0, call -> supportedChains);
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

    /** The coins the backend supports, as its operator lists them. */
    public final List<Map<String, Object>> supportedChains = new ArrayList<>();

    public void addSupportedChain(String name, String chain) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("name", name);
        c.put("chain", chain);
        c.put("platform", chain.toLowerCase());
        supportedChains.add(c);
    }
}
