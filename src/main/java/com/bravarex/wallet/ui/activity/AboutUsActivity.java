/*
 * Builds the about screen through SimpleScreen and adds one line with the app's version name.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.utils.AppUtils;

/** About screen: the app name and version. */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = SimpleScreen.build(this, "关于我们");
        // Gets a leading "v", so a version name of 1.2.0 shows as v1.2.0.
        SimpleScreen.addLine(column, "v" + AppUtils.getVersionName(this));
    }
}
