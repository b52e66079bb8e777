package com.bravarex.wallet.utils;

import android.util.Log;

import com.bravarex.wallet.bean.go.MulAddress;
import com.bravarex.wallet.bean.go.StringResult;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import walletapi.GWithoutTx;
import walletapi.HDWallet;
import walletapi.Txdata;
import walletapi.WalletMulAddr;
import walletapi.WalletSendTx;
import walletapi.WalletTx;
import walletapi.Walletapi;

/**
 * Static helpers over the native wallet core (walletapi). One password rule serves every caller:
 * key = encPasswd(password), stored hash = passwdHash(key), check = checkPasswd(password, hash);
 * the mnemonic is stored as hex of seedEncKey(mnemonic, key).
 */
public class GoUtils {

    private static final String TAG = "GoUtils";

    public static HDWallet getHDWallet(String chain, String mnem) throws Exception {
        return Walletapi.newWalletFromMnemonic_v2(chain, mnem);
    }

    public static String encodePubKey(byte[] pubKey) {
        return Walletapi.byteTohex(pubKey);
    }

    /** The password key: encodePassword, passwordToKey and deriveKey are the same derivation. */
    public static byte[] encodePassword(String password) {
        return Walletapi.encPasswd(password);
    }

    public static byte[] passwordToKey(String password) {
        return encodePassword(password);
    }

    public static byte[] deriveKey(String password) {
        return encodePassword(password);
    }

    /** The stored password hash of a key: passwordHash and encodePasswordKey are the same. */
    public static String passwordHash(byte[] key) {
        return Walletapi.passwdHash(key);
    }

    public static String encodePasswordKey(byte[] key) {
        return passwordHash(key);
    }

    public static boolean checkPassword(String password, String storedHash) {
        if (password == null || storedHash == null) {
            return false;
        }
        return Walletapi.checkPasswd(password, storedHash);
    }

    /** Null when the mnemonic cannot be encrypted. */
    public static String encryptMnem(byte[] key, String mnem) {
        try {
            return Walletapi.byteTohex(Walletapi.seedEncKey(Walletapi.stringTobyte(mnem), key));
        } catch (Exception e) {
            Log.e(TAG, "encryptMnem", e);
            return null;
        }
    }

    /** Null when the key is wrong or the text is not an encrypted mnemonic. */
    public static String decryptMnem(byte[] key, String encMnem) {
        try {
            byte[] enc = Walletapi.hexTobyte(encMnem);
            if (enc == null) {
                return null;
            }
            return Walletapi.byteTostring(Walletapi.seedDecKey(enc, key));
        } catch (Exception e) {
            Log.e(TAG, "decryptMnem", e);
            return null;
        }
    }

    /** Registers several {cointype, address} pairs (a JSON list) with the push id; "true" when accepted. */
    public static String importAddresses(String registrationId, String platform, String json) {
        WalletMulAddr mulAddr = new WalletMulAddr();
        mulAddr.setRegistrationId(registrationId);
        mulAddr.setPlatform(platform);
        mulAddr.setAddrs(json);
        return String.valueOf(Walletapi.imortMulAddress(mulAddr));
    }

    /** Binds one address of a chain to the push id. */
    public static boolean bindRegistration(String address, String chain, String registrationId, String platform) throws Exception {
        MulAddress mulAddress = new MulAddress();
        mulAddress.setCointype(chain);
        mulAddress.setAddress(address);
        String ok = importAddresses(registrationId, platform, new Gson().toJson(Collections.singletonList(mulAddress)));
        if (!Boolean.parseBoolean(ok)) {
            throw new Exception("bind registration failed: " + chain + " " + address);
        }
        return true;
    }

    /** Broadcasts a signed transaction; returns its hash, or null when it was refused. */
    public static String sendTx(String chain, String signedTx, String tokenSymbol) {
        try {
            WalletSendTx sendTx = new WalletSendTx();
            sendTx.setCointype(chain);
            sendTx.setSignedTx(signedTx);
            sendTx.setTokenSymbol(tokenSymbol);
            byte[] resp = Walletapi.sendRawTransaction(sendTx);
            return new Gson().fromJson(new String(resp, StandardCharsets.UTF_8), StringResult.class).getResult();
        } catch (Exception e) {
            Log.e(TAG, "sendTx", e);
            return null;
        }
    }

    /** The unsigned transaction as the core's JSON answer {"result": rawTxHex}; null on failure. */
    public static String createRawTx(String chain, String from, String to, double amount, double fee, String note, String tokenSymbol) {
        try {
            Txdata tx = new Txdata();
            tx.setFrom(from);
            tx.setTo(to);
            tx.setAmount(amount);
            tx.setFee(fee);
            tx.setNote(note);
            WalletTx walletTx = new WalletTx();
            walletTx.setCointype(chain);
            walletTx.setTokenSymbol(tokenSymbol);
            walletTx.setTx(tx);
            return new String(Walletapi.createRawTransaction(walletTx), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "createRawTx", e);
            return null;
        }
    }

    /** Wraps a raw transaction for the offline signer as {"rawTx": raw}. */
    public static String formatRawTx(String rawTx) {
        if (rawTx == null) {
            return null;
        }
        return new Gson().toJson(Collections.singletonMap("rawTx", rawTx));
    }

    /** Hex of the text's UTF-8 bytes, as carried in the transfer QR code. */
    public static String encodeTxData(String data) {
        if (data == null) {
            return null;
        }
        return Walletapi.byteTohex(data.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decodeHash(String hex) {
        return Walletapi.hexTobyte(hex);
    }

    /** Signs a raw transaction with a hex private key; null on failure. */
    public static String signRawTransaction(String cointype, byte[] rawTx, String privKey) {
        try {
            return Walletapi.signRawTransaction(privKey, rawTx, cointype);
        } catch (Exception e) {
            Log.e(TAG, "signRawTransaction", e);
            return null;
        }
    }

    /** Signs a created transaction group whose fee is paid by the withholding key; null on failure. */
    public static String signTxGroup(String execer, String createHash, String txPriv, String feePriv, double fee) {
        try {
            GWithoutTx group = new GWithoutTx();
            group.setNoneExecer(execer);
            group.setRawTx(createHash);
            group.setTxPriv(txPriv);
            group.setFeePriv(feePriv);
            group.setFee(fee);
            return Walletapi.coinsWithoutTxGroup(group).getSignedTx();
        } catch (Exception e) {
            Log.e(TAG, "signTxGroup", e);
            return null;
        }
    }
}
