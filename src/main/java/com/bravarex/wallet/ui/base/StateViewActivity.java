/*
 * Colours the status bar in onCreate only when setCustomTop(true) was called first, and lays the
 * content under it when mFullscreen is also set. A StateView registered through setStateView
 * starts hidden, and showLoading makes it visible. hideKeyboard closes the soft keyboard for a
 * given view's window.
 */
package com.bravarex.wallet.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.ui.widget.indicator.StateView;

/** Activity base under BaseActivity: custom status-bar top, a state view over the content, keyboard hiding. */
public abstract class StateViewActivity extends AppCompatActivity {

    protected boolean mFullscreen = false;
    protected int mStatusColor = 0;
    private boolean mCustomTop = false;
    protected StateView mStateView;

    protected void setCustomTop(boolean customTop) {
        mCustomTop = customTop;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCustomTop, mFullscreen and mStatusColor are read only here, so a subclass must set
        // them before calling super.onCreate; with mStatusColor left at 0 the status bar becomes
        // fully transparent.
        if (mCustomTop) {
            getWindow().setStatusBarColor(mStatusColor);
            if (mFullscreen) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /** The state view overlays the content; the content shows first, so it starts hidden. */
    public void setStateView(StateView stateView) {
        mStateView = stateView;
        // A null state view is stored as is, so later showLoading calls do nothing.
        if (stateView != null) stateView.setVisibility(View.GONE);
    }

    public void showLoading(String msg) {
        // Without a registered state view this does nothing.
        if (mStateView != null) mStateView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input service or a null view makes the call a no-op.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
