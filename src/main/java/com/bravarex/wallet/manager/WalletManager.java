package com.bravarex.wallet.manager;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.ui.activity.BackUpWalletActivity;

/** Wallet flows started from the home screen. */
public class WalletManager {

    /** Opens the mnemonic backup with the plaintext mnemonic of the wallet. */
    public void startBackup(AppCompatActivity activity, String mnemonic, PWallet wallet) {
        if (activity == null) {
            return;
        }
        BackUpWalletActivity.launch(activity, mnemonic, wallet);
    }
}
