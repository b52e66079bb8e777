package com.bravarex.wallet.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** Plain base activity of the live screens: optional custom toolbar drawn under a coloured status bar. */
public class BasesActivity extends AppCompatActivity {

    /** When true the content (with its own toolbar) is laid out under the status bar. */
    protected boolean mCustomToobar;
    /** Status bar colour applied in onCreate (0 keeps the theme's colour unless mCustomToobar). */
    protected int mStatusColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCustomToobar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(mStatusColor);
        } else if (mStatusColor != 0) {
            getWindow().setStatusBarColor(mStatusColor);
        }
    }

    /** Subclasses call it after setContentView. */
    protected void initView() {
    }

    /** Subclasses call it after setContentView. */
    protected void initData() {
    }
}
