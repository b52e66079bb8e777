/*
 * Builds the cold-wallet screen through SimpleScreen, with a title and no other content.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Cold-wallet screen in its plainest form. */
public class ColdWalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "冷钱包");
    }
}
