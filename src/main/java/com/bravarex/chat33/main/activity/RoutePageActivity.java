package com.bravarex.chat33.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.ui.activity.SimpleScreen;

/** Plain page opened by a chat route: its title and the extras it was opened with. */
public abstract class RoutePageActivity extends AppCompatActivity {

    protected abstract String pageTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.addExtras(SimpleScreen.build(this, pageTitle()), getIntent().getExtras());
    }
}
