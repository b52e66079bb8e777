/*
 * Builds six equal-width EditText cells in a horizontal row. A TextWatcher on each cell moves
 * focus forward when the cell gets a digit; on the last cell it gathers all six digits for
 * onComplete. A key listener moves focus back when delete is pressed in an empty cell, and the
 * listener's onFocusChange runs on every focus move this view makes.
 */
package com.bravarex.base.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

// A row of 6 one-digit password cells; typing moves to the next cell, delete moves back,
// and onComplete gets the whole code once every cell is filled.
public class VerificationCodeView extends LinearLayout {
    private static final int LENGTH = 6;
    /**
     * The array order matches the left-to-right order of the cells and the digit order of the
     * code.
     */
    private final EditText[] cells = new EditText[LENGTH];
    private OnCodeFinishListener listener;

    public interface OnCodeFinishListener {
        void onComplete(String content);

        void onFocusChange();
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each cell gets a 4dp margin on both sides, so neighbouring cells sit 8dp apart.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            final int index = i;
            EditText cell = new EditText(context);
            cell.setGravity(Gravity.CENTER);
            cell.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // Limits each cell to one digit, so a filled cell's length is exactly 1.
            cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            cell.setTextColor(Color.BLACK);
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a new digit counts, and clearing a cell to length 0 triggers nothing.
                    if (s.length() == 1) {
                        onCellFilled(index);
                    }
                }
            });
            cell.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on the key-down of delete, in an already empty cell past the
                    // first: pressing delete in empty cell 3 clears cell 2 and focuses it.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && cells[index].length() == 0 && index > 0) {
                        cells[index - 1].setText("");
                        focus(index - 1);
                        // Returning true marks the key event as handled.
                        return true;
                    }
                    return false;
                }
            });
            // Zero width with weight 1 gives every cell the same width.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(gap, 0, gap, 0);
            addView(cell, lp);
            cells[i] = cell;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    private void onCellFilled(int index) {
        // Cells before the last only pass focus to the next cell.
        if (index < LENGTH - 1) {
            focus(index + 1);
            return;
        }
        StringBuilder code = new StringBuilder();
        for (EditText cell : cells) {
            // If any cell is still empty, for example because the last cell was typed first,
            // nothing is reported.
            if (cell.length() == 0) {
                return;
            }
            code.append(cell.getText());
        }
        // With no listener set, the completed code is dropped.
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    private void focus(int index) {
        cells[index].requestFocus();
        if (listener != null) {
            listener.onFocusChange();
        }
    }
}
