/*
 * Clips the normal ImageView drawing to a circle, computed from the view's current size on every
 * draw.
 */
package com.bravarex.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

// An ImageView whose picture is clipped to the largest centred circle.
public class CircleImageView extends AppCompatImageView {
    /**
     * The Path is reused on each frame, so drawing creates no new Path.
     */
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clip.reset();
        // The radius is half the shorter side: a 200x100 view gets centre (100, 50) and radius 50,
        // so the left and right of the picture are cut off.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip from affecting anything drawn after this
        // view.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
