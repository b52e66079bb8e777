/*
 * Shows the share screen as a SimpleScreen column whose only content is the title line, which
 * SimpleScreen also sets as the activity title.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Share-the-app screen in its plainest form. */
public class ShareDownloadsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleScreen.build(this, "分享");
    }
}
