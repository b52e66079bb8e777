package com.bravarex.wallet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.Coin;
import com.king.zxing.util.CodeUtils;

/** Transfer screen of a coin: the receiving address and amount (prefilled from a scan in mode 3), and the cold-wallet transfer QR. */
public class OutActivity extends AppCompatActivity {

    public static final String EXTRA_COIN = "Coin";
    public static final String EXTRA_MODE = "mode";
    /** Opened from a scan: the coin carries the scanned address and amount. */
    public static final int MODE_SCAN = 3;

    private Coin coin;
    private int mode;
    EditText etAddress;
    EditText etAmount;
    TextView tvQrHeader;
    ImageView ivQr;

    public static void launch(Context context, Coin coin, int mode) {
        Intent intent = new Intent(context, OutActivity.class);
        intent.putExtra(EXTRA_COIN, coin);
        intent.putExtra(EXTRA_MODE, mode);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coin = (Coin) getIntent().getSerializableExtra(EXTRA_COIN);
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        LinearLayout column = SimpleScreen.build(this, coin == null ? "转账" : "转账 " + coin.getUIName());
        if (coin != null) SimpleScreen.addLine(column, coin.getAddress());
        etAddress = new EditText(this);
        etAddress.setHint("收款地址");
        column.addView(etAddress);
        etAmount = new EditText(this);
        etAmount.setHint("转账金额");
        column.addView(etAmount);
        if (mode == MODE_SCAN && coin != null) {
            if (!TextUtils.isEmpty(coin.getScanAddress())) etAddress.setText(coin.getScanAddress());
            if (!TextUtils.isEmpty(coin.getScanMoney()) && !"0".equals(coin.getScanMoney())) etAmount.setText(coin.getScanMoney());
        }
        tvQrHeader = SimpleScreen.addLine(column, "");
        ivQr = new ImageView(this);
        column.addView(ivQr);
    }

    /** Shows the unsigned transfer for the cold device: its header line and the payload as a QR code. */
    public void showQrCode(Context ctx, String header, String payload) {
        tvQrHeader.setText(header);
        int size = SimpleScreen.dp(ctx, 240);
        Bitmap qr = CodeUtils.createQRCode(payload, size);
        ivQr.setImageBitmap(qr);
        ivQr.setTag(payload);
    }
}
