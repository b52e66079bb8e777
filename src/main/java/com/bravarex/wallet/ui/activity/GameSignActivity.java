/*
 * Builds the game-sign screen through SimpleScreen, with a title and no other content.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Game sign-in screen in its plainest form. */
public class GameSignActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "游戏签名");
    }
}
