package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Bluetooth screen (cold-wallet transfer over Bluetooth) in its plainest form. */
public class BluetoothActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "蓝牙");
    }
}
