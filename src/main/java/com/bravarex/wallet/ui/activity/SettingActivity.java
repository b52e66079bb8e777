/*
 * Shows the settings screen as a SimpleScreen column whose only content is its title line.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Settings screen in its plainest form. */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "设置");
    }
}
