package com.bravarex.wallet.manager;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;

/** Push tagging: the device gets its wallet's id as JPush tag, so pushes reach that wallet. */
public class JPushManager {

    public void setPushTag(Context context, long walletId) {
        JPushInterface.addTags(context, (int) walletId, Collections.singleton(String.valueOf(walletId)));
    }
}
