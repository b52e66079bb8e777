/*
 * Shows the mobile number of the deposit user read from CacheManager, under a fixed title. The
 * title appears even when no user is returned.
 */
package com.bravarex.wallet.deposit.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.ui.activity.SimpleScreen;
import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositUser;

/** Deposit (custodial) account screen: the cached user. */
public class UserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = SimpleScreen.build(this, "托管账户");
        // The cache is read with this activity as context. A null result only skips the mobile
        // line.
        DepositUser user = CacheManager.newInstance().getUser(this);
        if (user != null) SimpleScreen.addLine(column, user.getMobile());
    }
}
