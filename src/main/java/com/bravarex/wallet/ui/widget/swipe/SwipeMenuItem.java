/*
 * Carries the settings of one menu button. Each setter returns the item so calls can be chained,
 * and SwipeMenuView reads the package-private fields directly when it builds the button.
 */
package com.bravarex.wallet.ui.widget.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

// One button of a swipe menu: title, colours, icon, width in px and a caller-defined type.
public class SwipeMenuItem {
    private final Context context;
    String title;
    /**
     * An ARGB colour passed straight to the title view; the default 0 is fully transparent.
     */
    int titleColor;
    /**
     * A size of 0 or less keeps the text view's default size.
     */
    int titleSize;
    /**
     * A width of 0 or less makes the button wrap its content.
     */
    int width;
    int type;
    /**
     * A drawable resource id; 0 means no icon.
     */
    int icon;
    Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public SwipeMenuItem setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setType(int type) {
        this.type = type;
        return this;
    }

    public SwipeMenuItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }
}
