/*
 * Builds the add-coin screen through SimpleScreen and shows the name of the wallet passed in the
 * "PWallet" extra.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.PWallet;

/** Add-coin screen of a wallet (extra "PWallet") in its plainest form. */
public class AddCoinActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent, and the cast then yields null.
        PWallet wallet = (PWallet) getIntent().getSerializableExtra("PWallet");
        LinearLayout column = SimpleScreen.build(this, "添加币种");
        // Without a wallet, only the title is shown.
        if (wallet != null) SimpleScreen.addLine(column, wallet.getName());
    }
}
