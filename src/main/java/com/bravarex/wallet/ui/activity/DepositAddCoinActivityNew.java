package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Add-coin screen of the deposit (custodial) wallet in its plainest form. */
public class DepositAddCoinActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "添加币种");
    }
}
