/*
 * Reads the user's fiat settings from preferences and falls back to default values when no
 * application Context exists. It converts coin balances held as text into fiat with BigDecimal,
 * tells tokens from native chain coins, and picks a chain badge for a coin. A balance that is
 * empty or cannot be parsed counts as zero, so callers never get a parse exception.
 */
package com.bravarex.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravarex.wallet.R;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.db.entity.BaseCoin;

import java.math.BigDecimal;
import java.util.Locale;

// The chosen fiat currency (id, sign, rate, kept in prefs "money_setting") and coin amount helpers.
public class CoinUtils {
    /**
     * The settings are read from this file under the keys "money_id", "money_sign" and
     * "money_rate".
     */
    private static final String PREFS = "money_setting";
    private static final int DEFAULT_MONEY_ID = 1;
    private static final String DEFAULT_MONEY_SIGN = "¥";

    public static int getMoneyId() {
        SharedPreferences sp = prefs();
        return sp == null ? DEFAULT_MONEY_ID : sp.getInt("money_id", DEFAULT_MONEY_ID);
    }

    public static String getMoneySign() {
        SharedPreferences sp = prefs();
        return sp == null ? DEFAULT_MONEY_SIGN : sp.getString("money_sign", DEFAULT_MONEY_SIGN);
    }

    // The chosen currency's rate against the default one; 0 when none is set.
    public static float getMoneyRate() {
        // A rate of 0 makes every convertAmountByRate result 0.
        SharedPreferences sp = prefs();
        return sp == null ? 0f : sp.getFloat("money_rate", 0f);
    }

    public static double convertAmountByRate(String balance, double rate) {
        // BigDecimal.valueOf keeps the decimal form of the rate, so "12.5" at rate 6.9 gives
        // exactly 86.25 before the final conversion to double.
        return toDecimal(balance).multiply(BigDecimal.valueOf(rate)).doubleValue();
    }

    public static float convertAmountByRateFloat(String balance, double rate) {
        // Casting to float can drop digits on large balances.
        return (float) convertAmountByRate(balance, rate);
    }

    // A token is a coin whose name differs from the chain it lives on (e.g. USDT on ETH).
    public static boolean isTokenCoin(BaseCoin baseCoin) {
        // A missing chain or name means the coin is not a token. The match ignores case, so chain
        // "ETH" with name "eth" counts as a native coin.
        return !TextUtils.isEmpty(baseCoin.getChain()) && !TextUtils.isEmpty(baseCoin.getName())
                && !baseCoin.getChain().equalsIgnoreCase(baseCoin.getName());
    }

    // The badge of the chain a coin lives on.
    public static int getChainIconRes(BaseCoin baseCoin) {
        String chain = baseCoin.getChain();
        if (chain == null) {
            return R.mipmap.header_wallet_icon_bty;
        }
        // Upper-casing with ROOT makes "btc" match "BTC" whatever the device locale is. A null
        // chain and any chain not listed here both get the BTY badge.
        switch (chain.toUpperCase(Locale.ROOT)) {
            case "BTC":
                return R.mipmap.header_wallet_icon_btc;
            case "LTC":
                return R.mipmap.header_wallet_icon_ltc;
            case "ETH":
                return R.mipmap.header_wallet_icon_eth;
            case "DCR":
                return R.mipmap.header_wallet_icon_dcr;
            case "ETC":
                return R.mipmap.header_wallet_icon_etc;
            case "ZEC":
                return R.mipmap.header_wallet_icon_zec;
            case "NEO":
                return R.mipmap.header_wallet_icon_neo;
            case "BCH":
                return R.mipmap.header_wallet_icon_bch;
            case "TRX":
                return R.mipmap.header_wallet_icon_trx;
            case "BNB":
                return R.mipmap.header_wallet_icon_bnb;
            case "ATOM":
                return R.mipmap.header_wallet_icon_atom;
            case "HT":
                return R.mipmap.header_wallet_icon_ht;
            default:
                return R.mipmap.header_wallet_icon_bty;
        }
    }

    private static BigDecimal toDecimal(String s) {
        if (TextUtils.isEmpty(s)) {
            return BigDecimal.ZERO;
        }
        try {
            // Trimming lets balances with surrounding spaces, such as " 1.5 ", parse.
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static SharedPreferences prefs() {
        // When no application Context exists yet, this returns null and the getters return their
        // defaults.
        Context context = IApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
