package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.base.BaseActivity;
import com.bravarex.wallet.ui.fragment.WalletFragment;

/** Hosts the wallet home (WalletFragment) on its own, as the web bridge and the My tab open it. */
public class WalletActivity extends BaseActivity {

    private static final String TAG_WALLET = "wallet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_host);
        if (getSupportFragmentManager().findFragmentByTag(TAG_WALLET) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wallet_container, new WalletFragment(), TAG_WALLET)
                    .commitNow();
        }
    }
}
