/*
 * Shows a short Snackbar on the given view and does nothing when the view or message is null.
 */
package com.bravarex.wallet.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

// Short Snackbar messages.
public class SnackbarUtil {
    public static void showMessage(View view, String msg) {
        if (view == null || msg == null) {
            return;
        }
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
