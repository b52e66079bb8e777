package com.bravarex.wallet.ui.widget.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// The items of one swipe menu (one side of a row).
public class SwipeMenu {
    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    Context getContext() {
        return context;
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
