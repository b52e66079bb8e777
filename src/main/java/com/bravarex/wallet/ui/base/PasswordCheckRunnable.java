/*
 * Carries the outcome of the password check from the worker thread in checkWalletPassword back to
 * the UI thread, where run() either continues to key derivation or reports a wrong password.
 */
package com.bravarex.wallet.ui.base;

import com.bravarex.wallet.R;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.ui.widget.EditDialogFragment;
import com.bravarex.wallet.utils.common.ToastUtils;

class PasswordCheckRunnable implements Runnable {
    final boolean passwordCorrect;
    final BaseWebActivity activity;
    final EditDialogFragment editDialogFragment;
    final String password;
    final Coin mBtyCoin;

    PasswordCheckRunnable(BaseWebActivity activity, EditDialogFragment editDialogFragment, String password, Coin mBtyCoin, boolean passwordCorrect)  {
        this.activity = activity;
        this.editDialogFragment = editDialogFragment;
        this.password = password;
        this.mBtyCoin = mBtyCoin;
        this.passwordCorrect = passwordCorrect;
    }

    @Override
    public void run() {
        // A correct password closes the dialog first, and handlePasswordAfter then derives the key
        // on its own thread. A wrong password keeps the dialog open for another try and hides only
        // the loading dialog.
        if(passwordCorrect) {
            editDialogFragment.dismiss();
            activity.handlePasswordAfter(password, mBtyCoin);
        } else {
            ToastUtils.show(activity, activity.getString(R.string.rsp_toast_password_error));
            activity.dismissLoadingDialog();
        }
    }
}
