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
        server.on("GET v1/app/version", 0, call -> latestVersion);
        // Explore page (banners of a type, DApp groups) and the notice pages and details.
        server.on("GET v1/explore/banners", 0, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : banners) if (call.query("type").equals(String.valueOf(b.get("type")))) list.add(b);
            return list;
        });
        server.on("GET v1/explore/apps", 0, call -> dapps);
        server.on("GET v1/notice/page", 0, call -> {
            int limit = Integer.parseInt(call.query("limit"));
            int from = Math.min(notices.size(), (Integer.parseInt(call.query("page")) - 1) * limit);
            return Map.of("list", notices.subList(from, Math.min(notices.size(), from + limit)));
        });
        server.on("GET v1/notice/detail", 0, call -> {
            for (Map<String, Object> n : notices) if (call.query("id").equals(String.valueOf(n.get("id")))) return n;
            throw new StandInServer.Failure(-1, "公告不存在");
        });
        server.on("GET v1/coin/withhold", 0, call -> {
            Map<String, Object> w = withholds.get(call.query("platform") + "," + call.query("coin_name"));
            if (w == null) throw new StandInServer.Failure(-1, "no withhold for this coin");
            return w;
        });
        server.on("GET v1/coin/supported-chain", 0, call -> supportedChains);
        // Wallet home: notices of the asked mode (banner 1, popup 2), refused while an outage is set;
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

    /** Explore banners, each with its "type"; DApp groups, each with its "apps". */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<Map<String, Object>> dapps = new ArrayList<>();

    /** Fee payer (withhold) settings per "platform,coinName". */
    public final Map<String, Map<String, Object>> withholds = new LinkedHashMap<>();

    /** The operator configures the fee payer of a platform's coin. */
    public void setWithHold(String platform, String coinName, String privateKey, double btyFee) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("private_key", privateKey);
        w.put("exer", "none");
        w.put("coins_name", coinName);
        w.put("bty_fee", btyFee);
        withholds.put(platform + "," + coinName, w);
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
