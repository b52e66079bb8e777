/*
 * Builds the whole dialog in code: a rounded white column with a centred title and a close mark at
 * its end, a single-line input, and a row of two equal-width text buttons. The setters must run
 * before the view is created, because onCreateView reads the title, hint, type and button labels
 * only once. Close and left always dismiss after their listener, while right dismisses only while
 * autoDismiss is true. onStart makes the window transparent and 85% of the screen wide so the
 * rounded background shows.
 */
package com.bravarex.wallet.ui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

// A titled one-line input dialog with a close (X), a left (cancel) and a right (confirm) button.
// Type 1 makes the input a password field. Without auto-dismiss the right button leaves closing to the caller.
public class EditDialogFragment extends DialogFragment {
    /**
     * Only this value masks the input as a password; any other type gives plain text.
     */
    private static final int TYPE_PASSWORD = 1;

    private String title;
    private String hint;
    private int type;
    private String leftButtonStr = "取消";
    private String rightButtonStr = "确定";
    /**
     * Set it to false to keep the dialog open after the right button, leaving dismiss() to the
     * caller.
     */
    private boolean autoDismiss = true;
    private OnButtonClickListener onButtonClickListener;
    private OnCloseListener onCloseListener;
    private EditText etInput;

    public interface OnButtonClickListener {
        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);
    }

    public interface OnCloseListener {
        void close();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public EditDialogFragment setType(int type) {
        this.type = type;
        return this;
    }

    public EditDialogFragment setRightButtonStr(String rightButtonStr) {
        this.rightButtonStr = rightButtonStr;
        return this;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * Null until onCreateView has run; each rebuild of the view replaces it with a new EditText.
     */
    public EditText getEtInput() {
        return etInput;
    }

    public void showDialog(String tag, FragmentManager manager) {
        // show() would throw if the fragment is already added or the manager has saved its state,
        // so the call is skipped in both cases.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, dp(8), pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        FrameLayout top = new FrameLayout(requireContext());
        TextView tvTitle = text(title == null ? "" : title, 17, Color.parseColor("#333333"));
        top.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44), Gravity.CENTER));
        TextView close = text("×", 22, Color.parseColor("#8E92A3"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener runs before dismiss, while the dialog is still attached.
                if (onCloseListener != null) {
                    onCloseListener.close();
                }
                dismiss();
            }
        });
        top.addView(close, new FrameLayout.LayoutParams(dp(44), dp(44), Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(top);

        etInput = new EditText(requireContext());
        etInput.setHint(hint);
        etInput.setSingleLine(true);
        // The password variation masks characters only when combined with TYPE_CLASS_TEXT.
        etInput.setInputType(type == TYPE_PASSWORD
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        root.addView(etInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView left = text(leftButtonStr, 16, Color.parseColor("#8E92A3"));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onLeftButtonClick(v);
                }
                dismiss();
            }
        });
        TextView right = text(rightButtonStr, 16, Color.parseColor("#333649"));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onRightButtonClick(v);
                }
                // With autoDismiss false the dialog stays open, for example so the caller can
                // check getEtInput() and call dismiss() itself.
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
        // A width of 0 with weight 1 on both buttons splits the row evenly: a 600 px row gives
        // each button 300 px.
        row.addView(left, new LinearLayout.LayoutParams(0, dp(44), 1f));
        row.addView(right, new LinearLayout.LayoutParams(0, dp(44), 1f));
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = dp(12);
        root.addView(row, rowLp);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The transparent window background lets the root's rounded white drawable show its
            // corners.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // On a 1080 px wide screen the dialog becomes (int)(1080 × 0.85) = 918 px wide, and
            // its height follows the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(requireContext());
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Converts dp to pixels, rounding to the nearest: 44 dp at density 2.625 is 115.5, and adding
     * 0.5 before truncating gives 116.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
