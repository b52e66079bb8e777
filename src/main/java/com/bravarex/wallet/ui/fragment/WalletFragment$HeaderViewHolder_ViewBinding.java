/*
 * Attaches the header views of WalletFragment's HeaderViewHolder to a holder instance and later
 * detaches them. The constructor looks up each view by id in the inflated header and stores it in
 * the matching field, and unbind() sets the same fields back to null; unbind() may run only once
 * per binding.
 */
package com.bravarex.wallet.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.widget.MarqueeView;

public class WalletFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private WalletFragment.HeaderViewHolder target;

  @UiThread
  public WalletFragment$HeaderViewHolder_ViewBinding(WalletFragment.HeaderViewHolder target,
      View source) {
    // The holder is kept so unbind() can reach it later. findRequiredViewAsType throws if an id is
    // missing from the header or the view has a different type, so a mismatched layout fails here
    // at bind time rather than later on use.
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.goBackup = Utils.findRequiredViewAsType(source, R.id.goBackup, "field 'goBackup'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.addCoin = Utils.findRequiredViewAsType(source, R.id.addCoin, "field 'addCoin'", ImageView.class);
    target.walletBg = Utils.findRequiredViewAsType(source, R.id.walletBg, "field 'walletBg'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.marqvMsg = Utils.findRequiredViewAsType(source, R.id.marqv_msg, "field 'marqvMsg'", MarqueeView.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment.HeaderViewHolder target = this.target;
    // A second unbind() call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding stops holding the holder.
    this.target = null;

    target.name = null;
    target.money = null;
    target.goBackup = null;
    target.more = null;
    target.addCoin = null;
    target.walletBg = null;
    target.icon = null;
    target.address = null;
    target.marqvMsg = null;
    target.llMsg = null;
  }
}
