/*
 * Turns each SwipeMenuItem of a SwipeMenu into a vertical icon-and-title button, laid side by side
 * in item order. On a click, the button finds the enclosing SwipeMenuLayout, closes it, and asks
 * the RecyclerView holding that row for its position before calling the listener.
 */
package com.bravarex.wallet.ui.widget.swipe;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// The buttons of one swipe menu in a row; a click reports the row's adapter position
// (as the RecyclerView counts it, headers included), the menu and the button index.
public class SwipeMenuView extends LinearLayout {
    private final SwipeMenu menu;
    private OnMenuItemClickListener onMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int menuIndex);
    }

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        // The loop index becomes the menuIndex reported on click.
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            addItem(menu.getMenuItems().get(i), i);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    private void addItem(SwipeMenuItem item, final int index) {
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(VERTICAL);
        button.setGravity(Gravity.CENTER);
        button.setBackground(item.background);
        // Icon 0 adds no icon view and a null title adds no text view, so a button may show
        // either, both or neither.
        if (item.icon != 0) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(item.icon);
            button.addView(iv);
        }
        if (item.title != null) {
            TextView tv = new TextView(getContext());
            tv.setText(item.title);
            tv.setTextColor(item.titleColor);
            if (item.titleSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            tv.setGravity(Gravity.CENTER);
            button.addView(tv);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeMenuLayout row = findRow();
                // The listener is skipped while this stays NO_POSITION: when there is no enclosing
                // row, when the row's direct parent isn't a RecyclerView, or when the list can't
                // place the row.
                int position = RecyclerView.NO_POSITION;
                if (row != null) {
                    row.smoothCloseMenu();
                    if (row.getParent() instanceof RecyclerView) {
                        position = ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
                    }
                }
                if (onMenuItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onMenuItemClickListener.onMenuItemClick(position, menu, index);
                }
            }
        });
        // A width above 0 is used as px; otherwise the button wraps its content. Each button fills
        // the row's height.
        addView(button, new LayoutParams(item.width > 0 ? item.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Walks up the parents because the button sits inside this menu view, which sits inside the
     * row. Returns null when no ancestor is a SwipeMenuLayout.
     */
    private SwipeMenuLayout findRow() {
        ViewParent p = getParent();
        while (p != null && !(p instanceof SwipeMenuLayout)) {
            p = p.getParent();
        }
        return (SwipeMenuLayout) p;
    }
}
