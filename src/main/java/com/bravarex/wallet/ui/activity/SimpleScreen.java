package com.bravarex.wallet.ui.activity;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** Builds the plain in-code layout of the simple screens: a title line, then text lines. */
public final class SimpleScreen {

    private SimpleScreen() {
    }

    /** Sets a scrolling column with the title as the activity's content and returns the column. */
    public static LinearLayout build(Activity activity, String title) {
        activity.setTitle(title);
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(activity, 16);
        column.setPadding(pad, pad, pad, pad);
        scroll.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = addLine(column, title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        activity.setContentView(scroll);
        return column;
    }

    /** One "key: value" line per extra, in key order. */
    public static void addExtras(LinearLayout column, android.os.Bundle extras) {
        if (extras == null) return;
        java.util.List<String> keys = new java.util.ArrayList<>(extras.keySet());
        java.util.Collections.sort(keys);
        for (String key : keys) addLine(column, key + ": " + extras.get(key));
    }

    public static TextView addLine(LinearLayout column, CharSequence text) {
        TextView line = new TextView(column.getContext());
        line.setText(text);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        line.setPadding(0, dp(column.getContext(), 6), 0, 0);
        column.addView(line);
        return line;
    }

    public static int dp(android.content.Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
