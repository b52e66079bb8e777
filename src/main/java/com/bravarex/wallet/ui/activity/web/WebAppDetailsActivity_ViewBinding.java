/*
 * Connects WebAppDetailsActivity's package-visible view fields to views found under a root view
 * and routes clicks on three buttons into onViewClicked. The constructor looks up every required
 * view and attaches debounced listeners. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.bravarex.wallet.ui.activity.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.widget.indicator.StateView;

import wendu.dsbridge.DWebView;

public class WebAppDetailsActivity_ViewBinding implements Unbinder {
    private WebAppDetailsActivity target;

    /**
     * The button views are kept so that unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View goHomeButtonView;
    private View refreshButtonView;
    private View moreButtonView;

    @UiThread
    public WebAppDetailsActivity_ViewBinding(WebAppDetailsActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebAppDetailsActivity_ViewBinding(final WebAppDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A required view that is missing or has the wrong type throws an exception that names the
        // field in its message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_pay, "field 'mWebView'", DWebView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, com.lh.wallet.R.id.stateView, "field 'mStateView'", StateView.class);

        view = Utils.findRequiredView(source, R.id.goHomeButton, "field 'goHomeButton' and method 'onViewClicked'");
        target.goHomeButton = Utils.castView(view, R.id.goHomeButton, "field 'goHomeButton'", ImageView.class);
        goHomeButtonView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.refreshButton, "field 'refreshButton' and method 'onViewClicked'");
        target.refreshButton = Utils.castView(view, R.id.refreshButton, "field 'refreshButton'", ImageView.class);
        refreshButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.moreButton, "field 'moreButton' and method 'onViewClicked'");
        target.moreButton = Utils.castView(view, R.id.moreButton, "field 'moreButton'", ImageView.class);
        moreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // rlTop is bound without a click listener; configWallets may hide it.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebAppDetailsActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind fails at the check
        // above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mStateView = null;
        target.goHomeButton = null;
        target.baseTitle = null;
        target.refreshButton = null;
        target.moreButton = null;
        target.rlTop = null;

        // Removing the listeners drops their references to the activity.
        goHomeButtonView.setOnClickListener(null);
        goHomeButtonView = null;

        refreshButtonView.setOnClickListener(null);
        refreshButtonView = null;

        moreButtonView.setOnClickListener(null);
        moreButtonView = null;
    }
}
