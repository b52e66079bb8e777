package com.bravarex.wallet.ui.widget.swipe.helper;

import com.bravarex.wallet.ui.widget.swipe.SwipeMenuView;

// Supplies the left and right swipe menus of each list row.
public interface SwipeMenuBuilder {
    SwipeMenuView createLeft();

    SwipeMenuView createRight();
}
