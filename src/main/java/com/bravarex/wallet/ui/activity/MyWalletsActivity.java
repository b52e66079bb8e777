package com.bravarex.wallet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.event.MyWalletEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import java.util.List;

/**
 * The saved wallets. With extra CHOSE_WALLET a tap makes that wallet the one in use (MyWalletEvent) and closes;
 * otherwise a tap opens the wallet's details. Extra "type" is true when the choice is for the deposit login.
 */
public class MyWalletsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean choose = getIntent().getBooleanExtra("CHOSE_WALLET", false);
        boolean forDeposit = getIntent().getBooleanExtra("type", false);
        LinearLayout column = SimpleScreen.build(this, choose ? "选择钱包" : "我的钱包");
        if (forDeposit) SimpleScreen.addLine(column, "请选择钱包登录托管账户");
        List<PWallet> wallets = LitePal.findAll(PWallet.class);
        for (final PWallet wallet : wallets) {
            TextView row = SimpleScreen.addLine(column, wallet.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choose) {
                        PWallet.setUsingWallet(wallet);
                        EventBus.getDefault().post(new MyWalletEvent(wallet));
                        finish();
                    } else {
                        Intent intent = new Intent(MyWalletsActivity.this, WalletDetailsActivity.class);
                        intent.putExtra("PWallet", wallet);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
