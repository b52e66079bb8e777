/*
 * Converts dp to pixels and rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
 * which is 28.
 */
package com.bravarex.wallet.utils;

import android.content.Context;

// Density conversions.
public class ScreenUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
