package com.bravarex.wallet.manager;

import android.content.Context;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;

/** The deposit-account session: a login is kept in the deposit cache. */
public class DepositManager {

    private static final DepositManager INSTANCE = new DepositManager();

    public static DepositManager getInstance() {
        return INSTANCE;
    }

    public void saveLogin(Context context, DepositLogin login) {
        CacheManager.newInstance().putLogin(context, login);
    }
}
