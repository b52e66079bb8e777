/*
 * Reads the coin from the "Coin" extra. It shows the coin's address as text and as a QR bitmap
 * made by CodeUtils.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.Coin;
import com.king.zxing.util.CodeUtils;

/** Receive screen of a coin: its address as text and as a QR code. */
public class InActivity extends AppCompatActivity {

    private Coin coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coin = (Coin) getIntent().getSerializableExtra("Coin");
        // Without a coin, the title falls back to the bare receive label.
        LinearLayout column = SimpleScreen.build(this, coin == null ? "收款" : "收款 " + coin.getUIName());
        // A missing coin or an empty address leaves only the title, since a QR code needs text to
        // encode.
        if (coin == null || TextUtils.isEmpty(coin.getAddress())) return;
        SimpleScreen.addLine(column, coin.getAddress());
        ImageView qr = new ImageView(this);
        // The bitmap size comes from SimpleScreen.dp(this, 240).
        qr.setImageBitmap(CodeUtils.createQRCode(coin.getAddress(), SimpleScreen.dp(this, 240)));
        column.addView(qr);
    }
}
