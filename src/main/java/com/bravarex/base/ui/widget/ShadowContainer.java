/*
 * Before the children draw, paints a white rounded rectangle with a shadow layer at the bounds of
 * each visible child. The shadow spreads into the surrounding margin, and the child then covers
 * the rectangle.
 */
package com.bravarex.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

// A FrameLayout that draws a soft coloured shadow behind each child (children should leave a margin for it).
public class ShadowContainer extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private final float corner;
    private int shadowColor = Color.parseColor("#33000000");

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // With density 2, the shadow blur radius is 12px, its downward offset 4px and the corner
        // radius 8px.
        radius = 6 * density;
        corner = 4 * density;
        // Marks the view as one that draws, so the ViewGroup takes part in drawing.
        setWillNotDraw(false);
        // Uses a software layer because the shadow layer on shapes other than text is not drawn
        // with hardware acceleration on many Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        applyColor();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        // The shadow colour is stored inside the paint, so the paint must be set up again before
        // the redraw.
        applyColor();
        invalidate();
    }

    private void applyColor() {
        // The rectangle is white, and only its shadow takes shadowColor.
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(radius, 0, radius / 3, shadowColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                // Skips invisible and gone children, so no shadow remains where they would be.
                continue;
            }
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRoundRect(rect, corner, corner, shadowPaint);
        }
        // Called after the shadows are drawn, so the children paint on top of them.
        super.dispatchDraw(canvas);
    }
}
