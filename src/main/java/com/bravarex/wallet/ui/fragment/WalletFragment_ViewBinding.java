/*
 * Binds WalletFragment's views from the inflated layout into the fragment's fields, and routes
 * clicks on the back button, the title layout and the two top icons to its onViewClicked. Each
 * required lookup throws if its id is missing, so the layout must keep every id used here. The
 * clickable views are also kept in this object so that unbind can detach their listeners after
 * clearing the fragment's fields. unbind may run once only; a second call throws.
 */
package com.bravarex.wallet.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.widget.recyclerview.SwapRecyclerView;

/**
 * Hand-written in ButterKnife's generated form: binds WalletFragment's views and its onViewClicked handler.
 */
public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  private View view_iv_back;
  private View view_titleLayout;
  private View view_topRight;
  private View view_topLeft;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.topRight, "field 'topRight' and method 'onViewClicked'");
    target.topRight = Utils.castView(view, R.id.topRight, "field 'topRight'", ImageView.class);
    view_topRight = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topLeft, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.topLeft, "field 'topLeft'", ImageView.class);
    view_topLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, throwing if the view has another type;
    // emptyView, titleLayout and fatherLayout are kept as plain Views with no cast.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwapRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout' and method 'onViewClicked'");
    target.titleLayout = view;
    view_titleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swl_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayoutFinal.class);
    target.redPacket = Utils.findRequiredViewAsType(source, R.id.redPacket, "field 'redPacket'", ImageView.class);
    target.fatherLayout = Utils.findRequiredView(source, R.id.fatherLayout, "field 'fatherLayout'");
    target.walletTypeName = Utils.findRequiredViewAsType(source, R.id.walletTypeName, "field 'walletTypeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRight = null;
    target.topLeft = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.titleLayout = null;
    target.swipeRefreshLayout = null;
    target.redPacket = null;
    target.fatherLayout = null;
    target.walletTypeName = null;
    target.ivBack = null;

    // Each listener holds the fragment, so removing it stops the still-living views from keeping
    // the fragment reachable or calling into it.
    view_topRight.setOnClickListener(null);
    view_topRight = null;
    view_topLeft.setOnClickListener(null);
    view_topLeft = null;
    view_titleLayout.setOnClickListener(null);
    view_titleLayout = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
  }
}
