package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** Router facade over ARouter: opens the page registered under a path, with optional extras. */
public class NewPage {

    public static void open(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void open(String path, Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation();
    }

    public static void openWithBundle(String path, Bundle extras) {
        open(path, extras);
    }

    public static void navigate(String path, Bundle extras) {
        open(path, extras);
    }
}
