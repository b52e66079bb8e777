package com.bravarex.base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Status-bar helpers for layouts drawn under a translucent status bar. */
public class StatusBarUtil {

    /** Adds the status-bar height to the view's top padding (and to its fixed height, if it has one). */
    public static void setPadding(Context context, View view) {
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
