/*
 * Builds the contact-us screen through SimpleScreen, with a title and no other content.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Contact-us screen in its plainest form. */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "联系我们");
    }
}
