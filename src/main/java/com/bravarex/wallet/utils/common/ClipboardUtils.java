/*
 * Puts plain text on the system clipboard under the label "text". It does nothing when the
 * clipboard service is unavailable.
 */
package com.bravarex.wallet.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

// Copies plain text to the system clipboard.
public class ClipboardUtils {
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
