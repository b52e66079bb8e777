/*
 * Joins title, content and link into one plain-text message, one part per line, and offers it
 * through the system chooser.
 */
package com.bravarex.wallet.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

// Shares a page through the system share sheet (title, text and link as plain text).
public class ShareHelper {
    public static void shareAll(Activity activity, String title, String url, String content) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        // Content equal to the link is skipped so the link isn't sent twice. Example: title A,
        // content B and url u give A, B and u on three lines.
        if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, url)) {
            text.append(content).append('\n');
        }
        text.append(url == null ? "" : url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
