package com.bravarex.wallet.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.PWallet;

/** Details screen of a wallet (extra "PWallet") in its plainest form; opened for a result by the wallet home. */
public class WalletDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PWallet wallet = (PWallet) getIntent().getSerializableExtra("PWallet");
        LinearLayout column = SimpleScreen.build(this, "钱包详情");
        if (wallet != null) SimpleScreen.addLine(column, wallet.getName());
    }
}
