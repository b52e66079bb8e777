/*
 * getItemOffsets reserves space after every item, including the last. onDraw then fills that space
 * below each visible child for a vertical list, or to its right for a horizontal one, spanning the
 * list inside its padding.
 */
package com.bravarex.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// A solid divider of the given thickness (px) and colour after each item of a linear list.
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Compared with LinearLayoutManager.VERTICAL, and any other value is treated as horizontal.
     */
    private final int orientation;
    private final float size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, float size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Rounds up so a fractional size still reserves whole pixels: 0.5f reserves 1px, while the
        // drawn bar stays 0.5px thick.
        int px = (int) Math.ceil(size);
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, px);
        } else {
            outRect.set(0, 0, px, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only children currently laid out are drawn, so off-screen items get no drawing work.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The bar starts below the child's bottom margin, inside the offset reserved for
                // that child.
                float top = child.getBottom() + lp.bottomMargin;
                // Spans the full list width minus the left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                float left = child.getRight() + lp.rightMargin;
                // Spans the full list height minus the top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
