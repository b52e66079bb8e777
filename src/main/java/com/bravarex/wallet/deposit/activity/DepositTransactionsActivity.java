/*
 * Opens a screen for the coin in the intent extra "Coin", titled with a fixed label plus the
 * coin's UI name. Its one line is that coin's balance as text.
 */
package com.bravarex.wallet.deposit.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.ui.activity.SimpleScreen;

/** Deposit-wallet history screen of a coin (extra "Coin"): its balance. */
public class DepositTransactionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Coin coin = (Coin) getIntent().getSerializableExtra("Coin");
        LinearLayout column = SimpleScreen.build(this, coin == null ? "交易记录" : "交易记录 " + coin.getUIName());
        // A missing extra leaves the screen with the plain label as its title and adds no line.
        if (coin == null) return;
        SimpleScreen.addLine(column, String.valueOf(coin.getBalance()));
    }
}
