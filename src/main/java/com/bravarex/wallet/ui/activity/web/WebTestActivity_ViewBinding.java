/*
 * Binds WebTestActivity's views by id onto its fields and routes debounced clicks on the URL
 * button to onViewClicked; unbind reverses this and may run only once.
 */
package com.bravarex.wallet.ui.activity.web;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.widget.indicator.StateView;

public class WebTestActivity_ViewBinding implements Unbinder {
  private WebTestActivity target;

  private View btnToWebView;

  @UiThread
  public WebTestActivity_ViewBinding(WebTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTestActivity_ViewBinding(final WebTestActivity target, View source) {
    this.target = target;

    target.mEtUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'mEtUrl'", EditText.class);
    // One lookup serves both the field and the click listener; the view is kept in btnToWebView so
    // unbind can detach the listener after the target fields are nulled.
    View view = Utils.findRequiredView(source, R.id.btn_to_web, "field 'mBtnToWeb' and method 'onViewClicked'");
    target.mBtnToWeb = Utils.castView(view, R.id.btn_to_web, "field 'mBtnToWeb'", Button.class);
    btnToWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRvList = Utils.findRequiredViewAsType(source, com.lh.wallet.R.id.rv_list, "field 'mRvList'", RecyclerViewFinal.class);
    target.mStateView = Utils.findRequiredViewAsType(source, com.lh.wallet.R.id.stateView, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTestActivity target = this.target;
    // A second call finds target null and throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUrl = null;
    target.mBtnToWeb = null;
    target.mRvList = null;
    target.mStateView = null;

    btnToWebView.setOnClickListener(null);
    btnToWebView = null;
  }
}
