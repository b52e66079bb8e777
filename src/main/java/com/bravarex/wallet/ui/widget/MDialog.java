/*
 * Builds a rounded white dialog in code, picks its text and buttons from the type passed in, then
 * sizes and places its window and shows it before the constructor returns. The constructor runs
 * build(), which fills root through addText, addOption and addButtons. Each clickable view gets
 * its listener from click(), which dismisses the dialog and then reports a fixed code to
 * dialogListener. Because the dialog is already showing when construction ends, setTitle, the
 * button setters and setDialogListener all act on a visible dialog.
 */
package com.bravarex.wallet.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarex.wallet.R;

// A small dialog whose content depends on its type; it shows itself on construction.
// Types: 0 confirm (title, cancel=0, OK=1); 2 page menu (share=5, copy link=6, browser=7);
// 6 backup prompt (later=0, backup=1); 7 forced backup prompt (backup=1); 9 notice (R.id.tv_content,
// R.id.btn_ok=1); 12 backup reminder (cancel=0, backup=1).
public class MDialog extends Dialog {
    /**
     * Fixed at construction; it selects the layout in build() and, for type 2, a full-width window
     * at the bottom instead of an 80% wide centred one.
     */
    private final int type;
    private final LinearLayout root;
    /**
     * titleView, cancelButton and okButton stay null when the type has no such view: type 2 has
     * none of them, and types 7 and 9 have no cancel button. The setters below then do nothing.
     */
    private TextView titleView;
    private TextView cancelButton;
    private TextView okButton;
    private DialogListener dialogListener;

    public interface DialogListener {
        void whichClick(int which);
    }

    public MDialog(Context context, int type) {
        super(context);
        this.type = type;
        // Must come before setContentView, because a window feature can't be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        build();
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of root's own background
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Example: a screen 1080 px wide gives 864 px for most types and the full 1080 px for
            // the type 2 menu.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * (type == 2 ? 1f : 0.8f));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(type == 2 ? Gravity.BOTTOM : Gravity.CENTER);
        }
        // The dialog is shown before the constructor returns, so callers configure it while it is
        // already on screen.
        show();
    }

    private void build() {
        switch (type) {
            case 2:
                addOption("分享", 5);
                addOption("复制链接", 6);
                addOption("在浏览器中打开", 7);
                addOption("取消", 0);
                break;
            case 6:
                titleView = addText("您的钱包尚未备份，为了资产安全，请尽快备份助记词。", 16);
                addButtons("稍后备份", "立即备份");
                break;
            case 7:
                titleView = addText("您的钱包余额较大且尚未备份，请立即备份助记词。", 16);
                setCancelable(false);
                addButtons(null, "立即备份");
                break;
            case 9:
                // Starts empty; the text is supplied later through setTitle.
                titleView = addText("", 15);
                // These ids let the body text and the OK button be found with findViewById on the
                // dialog.
                titleView.setId(R.id.tv_content);
                addButtons(null, "我知道了");
                okButton.setId(R.id.btn_ok);
                break;
            case 12:
                titleView = addText("请备份助记词，助记词是找回钱包的唯一方式。", 16);
                addButtons("取消", "去备份");
                break;
            default:
                titleView = addText("", 16);
                addButtons("取消", "确定");
                break;
        }
    }

    /**
     * Only setTitle(CharSequence) is redirected to the body text. Without a titleView (type 2) the
     * call is ignored.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCancelButton(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    public void setOkButton(String text) {
        if (okButton != null) {
            okButton.setText(text);
        }
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    private TextView addText(String text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(8), 0, dp(16));
        root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void addOption(String text, int which) {
        TextView tv = addText(text, 16);
        // Replaces the 8/16 dp padding set by addText with an even 12 dp above and below each menu
        // row.
        tv.setPadding(0, dp(12), 0, dp(12));
        tv.setOnClickListener(click(which));
    }

    /**
     * A null cancel leaves only the OK button, which fills the row through its weight of 1. With
     * both buttons, width 0 and weight 1 each split the row in half.
     */
    private void addButtons(String cancel, String ok) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (cancel != null) {
            cancelButton = button(cancel, Color.parseColor("#8E92A3"), 0);
            row.addView(cancelButton, new LinearLayout.LayoutParams(0, dp(44), 1f));
        }
        okButton = button(ok, Color.parseColor("#333649"), 1);
        row.addView(okButton, new LinearLayout.LayoutParams(0, dp(44), 1f));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView button(String text, int color, int which) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(click(which));
        return tv;
    }

    /**
     * Dismisses before calling the listener, so the listener runs with the dialog already closed.
     * The field is read at click time, so a listener set after construction still receives clicks.
     */
    private View.OnClickListener click(final int which) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogListener != null) {
                    dialogListener.whichClick(which);
                }
            }
        };
    }

    /**
     * Converts dp to px, rounded to the nearest pixel: at density 2.75, 16 dp gives 44.0 + 0.5 =
     * 44.5, which is cast to 44 px.
     */
    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
