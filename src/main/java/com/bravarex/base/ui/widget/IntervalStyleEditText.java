/*
 * Keeps the normal EditText input handling but draws its own face: six outlined cells across the
 * width, with a filled dot in each cell already typed. The digits stay invisible because the text
 * colour is transparent and super.onDraw is not called.
 */
package com.bravarex.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

// A 6-digit pay-password field drawn as separate boxes, one dot per digit typed.
public class IntervalStyleEditText extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IntervalStyleEditText(Context context) {
        this(context, null);
    }

    public IntervalStyleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Caps input at six characters, one for each cell drawn.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 1dp, converted to pixels.
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.parseColor("#FFD3D3D3"));
        dotPaint.setColor(Color.BLACK);
    }

    public String getContentText() {
        // Never returns null, so callers can check the length directly.
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / LENGTH;
        float h = getHeight();
        // Insets each box by half the stroke width so its outer edge is not clipped at the view
        // bounds.
        float half = boxPaint.getStrokeWidth() / 2;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * cell + half, half, (i + 1) * cell - half, h - half, boxPaint);
        }
        int typed = getContentText().length();
        // The dot radius is an eighth of the cell's shorter side: a 600x80 view has 100px cells
        // and 10px dots.
        float r = Math.min(cell, h) / 8;
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(i * cell + cell / 2, h / 2, r, dotPaint);
        }
    }
}
