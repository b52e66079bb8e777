/*
 * Shows the invite screen as a SimpleScreen column holding only the title line; SimpleScreen sets
 * both the activity title and the content view.
 */
package com.bravarex.wallet.ui.activity.invite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.ui.activity.SimpleScreen;

/** Invite screen in its plainest form. */
public class InviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "邀请好友");
    }
}
