package com.bravarex.wallet.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Shows a scanned deposit order (extra "value": the order URL) in its plainest form. */
public class ScanResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = SimpleScreen.build(this, "扫描结果");
        SimpleScreen.addLine(column, getIntent().getStringExtra("value"));
    }
}
