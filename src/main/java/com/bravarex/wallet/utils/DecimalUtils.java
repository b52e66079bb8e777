package com.bravarex.wallet.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

// Number formatting for balances and fiat amounts (rounding down, never up).
public class DecimalUtils {
    private static final int BALANCE_SCALE = 4;
    private static final int PRICE_MIN_SCALE = 2;
    private static final int PRICE_MAX_SCALE = 6;

    public static String formatDecimal(double value, int scale) {
        return toDecimal(value).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    // A price: at least 2 decimals, up to 6 when small values need them.
    public static String formatDecimal(double value) {
        BigDecimal d = toDecimal(value).setScale(PRICE_MAX_SCALE, RoundingMode.DOWN).stripTrailingZeros();
        if (d.scale() < PRICE_MIN_SCALE) {
            d = d.setScale(PRICE_MIN_SCALE, RoundingMode.DOWN);
        }
        return d.toPlainString();
    }

    // A coin balance: up to 4 decimals, trailing zeros removed.
    public static String formatBalance(String balance) {
        if (TextUtils.isEmpty(balance)) {
            return "0";
        }
        try {
            return strip(new BigDecimal(balance.trim()).setScale(BALANCE_SCALE, RoundingMode.DOWN));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static BigDecimal toDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(Double.toString(value));
    }

    private static String strip(BigDecimal d) {
        if (d.signum() == 0) {
            return "0";
        }
        return d.stripTrailingZeros().toPlainString();
    }
}
