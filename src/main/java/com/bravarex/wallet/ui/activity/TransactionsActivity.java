/*
 * Reads the serialized Coin extra and shows its display name as the title, then its address and
 * balance as text lines.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.Coin;

/** Transactions screen of a coin (extra "Coin"): its name, address and balance. */
public class TransactionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Coin coin = (Coin) getIntent().getSerializableExtra("Coin");
        LinearLayout column = SimpleScreen.build(this, coin == null ? "交易记录" : coin.getUIName());
        // Without a Coin extra the screen keeps the generic title and stops here, before any call
        // on the null coin.
        if (coin == null) return;
        SimpleScreen.addLine(column, coin.getAddress());
        SimpleScreen.addLine(column, String.valueOf(coin.getBalance()));
    }
}
