/*
 * Shows an indeterminate ProgressBar centred in a transparent, lightly dimmed dialog window. A
 * tint set through setColor before the view is created recolours the spinner; otherwise the theme
 * colour stays. isShowing is true only while the fragment's dialog exists and is visible.
 */
package com.bravarex.wallet.ui.widget;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

// A centred spinner on a transparent dialog, optionally tinted.
public class LoadingDialogFragment extends DialogFragment {
    /**
     * Boxed so that null means no tint was set; any int, including 0, is applied as a colour.
     */
    private Integer color;

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        ProgressBar bar = new ProgressBar(requireContext());
        bar.setIndeterminate(true);
        if (color != null) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 0.2 dims what lies behind the dialog only slightly; 0 would not dim at all and 1
            // would black it out.
            dialog.getWindow().setDimAmount(0.2f);
        }
    }
}
