package com.bravarex.wallet.deposit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bravarex.wallet.ui.activity.SimpleScreen;

/** Deposit (custodial) account login page, route "/wallet/login"; extra "from" names where the login was asked. */
@Route(path = "/wallet/login")
public class LoginActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = SimpleScreen.build(this, "登录");
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) SimpleScreen.addLine(column, from);
    }
}
