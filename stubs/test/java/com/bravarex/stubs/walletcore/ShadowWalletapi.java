// Stand-in (Robolectric shadow) for the natives of walletapi.Walletapi, the native Go wallet core, doing the work with web3j/BouncyCastle.
package com.bravarex.stubs.walletcore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import walletapi.GWithoutTx;
import walletapi.GsendTxResp;
import walletapi.HDWallet;
import walletapi.WalletMulAddr;
import walletapi.WalletSendTx;
import walletapi.WalletTx;
import walletapi.Walletapi;

@Implements(value = Walletapi.class, isInAndroidSdk = false)
public class ShadowWalletapi {
    /** What a node would keep: registered addresses (cointype:address -> push id@platform) and broadcast txs (hash -> tx). */
    public static final Map<String, String> REGISTERED = new ConcurrentHashMap<>();
    public static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private static final AtomicLong NONCE = new AtomicLong(System.currentTimeMillis());

    // ---- codecs
    @Implementation protected static String byteTohex(byte[] b) { return WalletCore.hex(b); }

    @Implementation protected static String bytes2Hex(byte[] b) { return WalletCore.hex(b); }

    @Implementation protected static byte[] hexTobyte(String hex) { return WalletCore.unhex(hex); }

    @Implementation protected static byte[] fromHex(String h) throws Exception {
        byte[] b = WalletCore.unhex(h);
        if (b == null) throw new Exception("invalid hex");
        return b;
    }

    @Implementation protected static byte[] stringTobyte(String str) throws Exception {
        if (str == null) throw new Exception("nil string");
        return str.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation protected static String byteTostring(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    // ---- password key, hash, check and storage encryption
    @Implementation protected static byte[] encPasswd(String passwd) { return WalletCore.passwordKey(passwd); }

    @Implementation protected static String passwdHash(byte[] pwd) { return WalletCore.passwordHash(pwd); }

    @Implementation protected static boolean checkPasswd(String passwd, String hashStrHex) {
        return WalletCore.checkPassword(passwd, hashStrHex);
    }

    @Implementation protected static byte[] seedEncKey(byte[] seed, byte[] pwd) throws Exception { return WalletCore.encrypt(seed, pwd); }

    @Implementation protected static byte[] seedDecKey(byte[] seed, byte[] pwd) throws Exception { return WalletCore.decrypt(seed, pwd); }

    @Implementation protected static byte[] encKey(byte[] prv, byte[] passwd) throws Exception { return WalletCore.encrypt(prv, passwd); }

    @Implementation protected static byte[] decKey(byte[] enc, byte[] passwd) throws Exception { return WalletCore.decrypt(enc, passwd); }

    // ---- mnemonic, HD wallet, keys, addresses, signing
    @Implementation protected static String newMnemonicString(long ln, long lantype) throws Exception {
        return WalletCore.newMnemonic(ln, lantype);
    }

    /** The first parameter (named pwd in the binding) carries the coin type. */
    @Implementation protected static HDWallet newWalletFromMnemonic_v2(String pwd, String seed) throws Exception {
        HDWallet wallet = new HDWallet();
        ShadowHDWallet shadow = Shadow.extract(wallet);
        shadow.init(pwd, WalletCore.seedFromMnemonic(seed, ""));
        return wallet;
    }

    /** Hex private key at index 0 of the coin type's BIP44 account, seed = BIP39(mnemonic, passphrase pwd). */
    @Implementation protected static String getPrivFromSeedPwd(String seed, String pwd, String ty) throws Exception {
        return WalletCore.hex(WalletCore.privBytes(WalletCore.deriveKey(WalletCore.seedFromMnemonic(seed, pwd), ty, 0)));
    }

    @Implementation protected static byte[] privkeyToPub_v2(String cointype, byte[] key) throws Exception {
        if (key == null || key.length != 32) throw new Exception("invalid private key");
        return WalletCore.compressedPub(new BigInteger(1, key));
    }

    @Implementation protected static String pubToAddress_v2(String cointype, byte[] pub) throws Exception {
        return WalletCore.address(cointype, pub);
    }

    @Implementation protected static byte[] signdata(byte[] key, byte[] hash) throws Exception {
        if (key == null || key.length != 32 || hash == null) throw new Exception("invalid key or hash");
        return WalletCore.sign(hash, key);
    }

    @Implementation protected static String signRawTransaction(String key, byte[] tx, String to) throws Exception {
        return WalletCore.signTx(key, tx, to);
    }

    /** Signs each raw tx of the group with TxPriv and a fee tx (execer, fee, count) with FeePriv; joined by ",". */
    @Implementation protected static GsendTxResp coinsWithoutTxGroup(GWithoutTx g) throws Exception {
        ShadowGWithoutTx in = Shadow.extract(g);
        String raw = in.str("RawTx");
        if (raw == null || raw.isEmpty()) throw new Exception("empty transaction group");
        String[] txs = raw.split(",");
        Map<String, Object> feeTx = new LinkedHashMap<>();
        feeTx.put("execer", in.str("NoneExecer"));
        feeTx.put("fee", in.get("Fee"));
        feeTx.put("count", txs.length);
        StringBuilder signed = new StringBuilder(WalletCore.signTx(in.str("FeePriv"),
                new Gson().toJson(feeTx).getBytes(StandardCharsets.UTF_8), "BTY"));
        for (String tx : txs) {
            byte[] b = WalletCore.unhex(tx.trim());
            if (b == null) throw new Exception("invalid raw transaction");
            signed.append(',').append(WalletCore.signTx(in.str("TxPriv"), b, "BTY"));
        }
        GsendTxResp resp = new GsendTxResp();
        ShadowGsendTxResp out = Shadow.extract(resp);
        out.put("SignedTx", signed.toString());
        out.put("TxId", "0x" + WalletCore.hex(WalletCore.sha256(signed.toString().getBytes(StandardCharsets.UTF_8))));
        return resp;
    }

    // ---- what a node answers, kept in this stand-in's state
    /** An unsigned transfer: the node's JSON answer {"result": hex of the tx fields}. */
    @Implementation protected static byte[] createRawTransaction(WalletTx w) throws Exception {
        ShadowWalletTx wt = Shadow.extract(w);
        ShadowTxdata tx = wt.getTx() == null ? null : (ShadowTxdata) Shadow.extract(wt.getTx());
        if (tx == null) throw new Exception("no tx data");
        String from = tx.str("From"), to = tx.str("To");
        double amount = tx.getAmount();
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) throw new Exception("from and to are required");
        if (!(amount > 0)) throw new Exception("amount must be positive");
        Map<String, Object> raw = new LinkedHashMap<>();
        raw.put("cointype", wt.str("Cointype"));
        raw.put("tokenSymbol", wt.str("TokenSymbol"));
        raw.put("from", from);
        raw.put("to", to);
        raw.put("amount", amount);
        raw.put("fee", tx.getFee());
        raw.put("note", tx.str("Note"));
        raw.put("nonce", NONCE.incrementAndGet());
        return answer(WalletCore.hex(new Gson().toJson(raw).getBytes(StandardCharsets.UTF_8)));
    }

    /** Broadcast: the hash is sha256d of the signed tx (hex-decoded when hex); answer {"result": hash}. */
    @Implementation protected static byte[] sendRawTransaction(WalletSendTx w) throws Exception {
        ShadowWalletSendTx s = Shadow.extract(w);
        String signed = s.str("SignedTx");
        if (signed == null || signed.trim().isEmpty()) throw new Exception("empty transaction");
        byte[] b = WalletCore.unhex(signed.trim());
        if (b == null) b = signed.getBytes(StandardCharsets.UTF_8);
        String hash = "0x" + WalletCore.hex(WalletCore.sha256(WalletCore.sha256(b)));
        SENT.put(hash, s.str("Cointype") + "|" + s.str("TokenSymbol") + "|" + signed);
        return answer(hash);
    }

    /** Registers a JSON list of {cointype, address}; false when the list is unreadable or empty. */
    @Implementation protected static boolean imortMulAddress(WalletMulAddr w) {
        ShadowWalletMulAddr m = Shadow.extract(w);
        List<Map<String, String>> list;
        try {
            list = new Gson().fromJson(m.str("Addrs"), new TypeToken<List<Map<String, String>>>() {}.getType());
        } catch (RuntimeException e) {
            return false;
        }
        if (list == null || list.isEmpty()) return false;
        List<String> keys = new ArrayList<>();
        for (Map<String, String> a : list) {
            if (a == null || a.get("cointype") == null || a.get("address") == null || a.get("address").isEmpty()) return false;
            keys.add(a.get("cointype") + ":" + a.get("address"));
        }
        for (String k : keys) REGISTERED.put(k, m.str("RegistrationId") + "@" + m.str("Platform"));
        return true;
    }

    private static byte[] answer(String result) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", NONCE.incrementAndGet());
        json.put("result", result);
        json.put("error", null);
        return new com.google.gson.GsonBuilder().serializeNulls().create().toJson(json).getBytes(StandardCharsets.UTF_8);
    }
}
