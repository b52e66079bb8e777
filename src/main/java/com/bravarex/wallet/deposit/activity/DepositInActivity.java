/*
 * Shows the receiving address of the coin passed as the Serializable intent extra "Coin". The
 * screen comes from SimpleScreen and is titled with a fixed label plus the coin's UI name.
 */
package com.bravarex.wallet.deposit.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.ui.activity.SimpleScreen;

/** Deposit-wallet receive screen of a coin (extra "Coin"): its deposit address. */
public class DepositInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Coin coin = (Coin) getIntent().getSerializableExtra("Coin");
        LinearLayout column = SimpleScreen.build(this, coin == null ? "充值" : "充值 " + coin.getUIName());
        // Without a coin the screen keeps only its bare title. Returning here means no line reads
        // from a null coin.
        if (coin == null) return;
        SimpleScreen.addLine(column, coin.getAddress());
    }
}
