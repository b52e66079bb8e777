/*
 * LitePal row for one wallet: its type, secrets, backup flags and coins, plus the static record of
 * which wallet is in use. The in-use id lives in a static field mirrored to a private preferences
 * file. Reads refresh that field from the prefs when a context exists, and otherwise use it as it
 * stands. getUsingWallet falls back to the first saved wallet and stores its id, so later reads
 * skip the fallback. Instance helpers classify the type and total the coins' value.
 */
package com.bravarex.wallet.db.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravarex.wallet.base.IApplication;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** LitePal entity: one wallet and its coins; the wallet in use is remembered in prefs. */
public class PWallet extends LitePalSupport implements Serializable {

    /**
     * Type codes kept in the type column. A new unsaved PWallet has type 0, which matches none of
     * them.
     */
    public static final int TYPE_MNEM = 2;
    public static final int TYPE_SMALL = 3;
    public static final int TYPE_PRI_KEY = 4;
    public static final int TYPE_DEPOSIT = 5;
    public static final int TYPE_OBSERVE = 7;

    private static final String PREFS = "wallet";
    private static final String KEY_USING_WALLET = "using_wallet_id";
    /**
     * In-memory copy of the in-use id. It is used when no context exists and serves as the default
     * for the prefs read.
     */
    private static long usingWalletId;

    // Columns keep Java defaults: update(id) writes only the fields set to other values.
    private long id;
    private String name;
    private int type;
    private String password;
    private String mnem;
    private boolean delayBackup;
    private boolean alreadybackup;
    /**
     * Set here, and getCoinList replaces a null, so callers of the getter never get null.
     */
    private List<Coin> coinList = new ArrayList<>();

    /** The wallet in use, else the first wallet; a blank unsaved wallet when there is none. */
    public static PWallet getUsingWallet() {
        long id = getUsingWalletId();
        // Id 0, the value stored for "none chosen", skips the lookup. A stored id whose row was
        // deleted also gives null and falls through to the first wallet.
        PWallet wallet = id > 0 ? LitePal.find(PWallet.class, id) : null;
        if (wallet == null) {
            wallet = LitePal.findFirst(PWallet.class);
            if (wallet == null) {
                // With no wallet saved at all, a blank wallet with id 0 comes back and the stored
                // id is left as it was.
                return new PWallet();
            }
            // Remembers the fallback so the next call finds it directly.
            storeUsingWalletId(wallet.getId());
        }
        return wallet;
    }

    public static void setUsingWallet(PWallet wallet) {
        // Null clears the choice by storing 0, so the next getUsingWallet falls back to the first
        // wallet.
        storeUsingWalletId(wallet == null ? 0 : wallet.getId());
    }

    private static long getUsingWalletId() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // The static value is the default, so without a stored entry the last in-memory id is
            // kept.
            usingWalletId = prefs.getLong(KEY_USING_WALLET, usingWalletId);
        }
        return usingWalletId;
    }

    private static void storeUsingWalletId(long id) {
        usingWalletId = id;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes in the background; the static field already holds the new id for reads
            // in this process.
            prefs.edit().putLong(KEY_USING_WALLET, id).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = IApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMnem() {
        return mnem;
    }

    public void setMnem(String mnem) {
        this.mnem = mnem;
    }

    public boolean isDelayBackup() {
        return delayBackup;
    }

    public void setDelayBackup(boolean delayBackup) {
        this.delayBackup = delayBackup;
    }

    public boolean isAlreadybackup() {
        return alreadybackup;
    }

    public void setAlreadybackup(boolean alreadybackup) {
        this.alreadybackup = alreadybackup;
    }

    public List<Coin> getCoinList() {
        if (coinList == null) {
            coinList = new ArrayList<>();
        }
        return coinList;
    }

    public boolean isDeposit() {
        return type == TYPE_DEPOSIT;
    }

    public boolean isSmallWallet() {
        return type == TYPE_SMALL;
    }

    public boolean isPriKeyWallet() {
        return type == TYPE_PRI_KEY;
    }

    public boolean isObserveWallet() {
        return type == TYPE_OBSERVE;
    }

    /** An observe wallet made from a single address (not from a cold wallet's coin list). */
    public boolean isAddressWallet() {
        if (!isObserveWallet()) {
            return false;
        }
        String address = null;
        for (Coin coin : getCoinList()) {
            // All coins must share one address. E.g. coins at A, A, A give true; A then B stops at
            // the second with false; no coins leaves address null, which gives false.
            if (address != null && !TextUtils.equals(address, coin.getAddress())) {
                return false;
            }
            address = coin.getAddress();
        }
        return address != null;
    }

    /** The wallet's total in the chosen currency: balance times rate of each coin in coinList. */
    public double getAmounts() {
        double total = 0;
        for (Coin coin : getCoinList()) {
            // E.g. balance "1.5" at rate 7.0 and balance "abc" at rate 3.0 give 10.5 + 0 = 10.5.
            total += parse(coin.getBalance()) * coin.getCountryRate();
        }
        return total;
    }

    /**
     * Null, empty or unparsable strings count as 0, so one bad balance cannot break the sum.
     */
    static double parse(String balance) {
        try {
            return TextUtils.isEmpty(balance) ? 0 : Double.parseDouble(balance);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The wallet as SeedActivity shows it: id, name and type. */
    @Override
    public String toString() {
        return "PWallet{id=" + id + ", name=" + name + ", type=" + type + "}";
    }
}
