package com.tencent.qcloud.xiaozhibo.common.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.ui.activity.SimpleScreen;

/** Base of the live screens without a stream: shows the screen's title and every extra it was opened with. */
public abstract class TCExtrasActivity extends AppCompatActivity {

    protected abstract String screenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.addExtras(SimpleScreen.build(this, screenTitle()), getIntent().getExtras());
    }

    /** The extra as text whatever type the caller put ("" when absent). */
    public String extra(String key) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? "" : value.toString();
    }
}
