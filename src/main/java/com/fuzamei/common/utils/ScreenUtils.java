/*
 * Converts dp to pixels with the system display density.
 */
package com.fuzamei.common.utils;

import android.content.res.Resources;

/** Screen unit conversions. */
public class ScreenUtils {

    public static int dp2Px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5, which becomes
        // 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
