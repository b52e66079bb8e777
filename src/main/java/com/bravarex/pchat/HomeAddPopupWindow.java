/*
 * Wraps a given content view in a focusable popup that sizes to its content and closes on outside
 * touches. The constructor wires each listed item id it finds in the content. A tap dismisses the
 * popup first, then hands the tapped view to the listener. The listener is read at tap time, so
 * setting it after construction still works.
 */
package com.bravarex.pchat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The chat tab's "+" menu (popupwindow_home_add): a tap on an item closes it and reports the item's view. */
public class HomeAddPopupWindow extends PopupWindow {

    /**
     * Ids missing from the content are skipped, so a layout may carry only some of these items.
     */
    private static final int[] ITEMS = {R.id.scan, R.id.create_group, R.id.join, R.id.tv_my, R.id.tv_contact};

    private OnItemClickListener onItemClickListener;

    public HomeAddPopupWindow(Context context, View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        for (int id : ITEMS) {
            View item = content.findViewById(id);
            if (item != null) {
                item.setOnClickListener(v -> {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClik(v);
                    }
                });
            }
        }
    }

    /** Shows the menu at the top end of the anchor's window, below the title bar. */
    public void show(View anchor) {
        // 48dp in pixels. The popup sits that far down and a quarter of it in from the end edge,
        // e.g. 144 px and 36 px at density 3.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, anchor.getResources().getDisplayMetrics());
        showAtLocation(anchor, Gravity.TOP | Gravity.END, offset / 4, offset);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClik(View v);
    }
}
