// Stand-in (Robolectric shadow) for syncstockapi.Syncstockapi, the native privacy-stock sync engine: it keeps the sync state and
// asks the node given to syncStockInit for its height (chain33 JSON-RPC Chain33.GetLastHeader).
package com.bravarex.stubs.walletcore;

import com.google.gson.Gson;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import syncstockapi.Syncstockapi;

@Implements(value = Syncstockapi.class, isInAndroidSdk = false)
public class ShadowSyncstockapi {
    private static volatile String nodeUrl;
    private static volatile long lastHeight;
    /** Synced height per private key, and the private balance per key (the node's privacy ledger is kept here). */
    public static final Map<String, Long> SYNCED = new ConcurrentHashMap<>();
    public static final Map<String, Long> BALANCES = new ConcurrentHashMap<>();

    @Implementation protected static void syncStockInit(String url, String dbPath) throws Exception {
        if (url == null || url.isEmpty()) throw new Exception("node url is required");
        File db = new File(dbPath);
        if (db.getParentFile() != null) db.getParentFile().mkdirs();
        if (!db.exists() && !db.createNewFile()) throw new Exception("cannot create " + dbPath);
        nodeUrl = url;
    }

    @Implementation protected static void startSyncingPrivacyStock(String priv) throws Exception {
        if (nodeUrl == null) throw new Exception("syncStockInit first");
        byte[] key = WalletCore.unhex(priv);
        if (key == null || key.length != 32) throw new Exception("invalid private key");
        SYNCED.putIfAbsent(priv, 0L);
    }

    @Implementation protected static long getCurrentBlockHeight() {
        if (nodeUrl == null) return lastHeight;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(nodeUrl).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"Chain33.GetLastHeader\",\"params\":[]}".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                Map<?, ?> resp = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
                Object result = resp == null ? null : resp.get("result");
                if (result instanceof Map && ((Map<?, ?>) result).get("height") instanceof Number) {
                    lastHeight = ((Number) ((Map<?, ?>) result).get("height")).longValue();
                }
            }
        } catch (Exception e) {
            // the node is unreachable: keep the last known height
        }
        return lastHeight;
    }

    /** A started key syncs up to the chain's height on each poll. */
    @Implementation protected static long getUserSyncHeight(String priv) {
        if (priv == null || !SYNCED.containsKey(priv)) return 0;
        long h = Math.max(SYNCED.get(priv), lastHeight);
        SYNCED.put(priv, h);
        return h;
    }

    @Implementation protected static long getPrivacyStockBalance(String priv) {
        return priv == null || !SYNCED.containsKey(priv) ? 0 : BALANCES.getOrDefault(priv, 0L);
    }
}
