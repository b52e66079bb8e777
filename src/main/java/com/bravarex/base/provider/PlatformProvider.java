package com.bravarex.base.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bravarex.base.config.EnvLibConfig;

/** The "/base/platform" service: the deposit backend URL from the settings, without a trailing slash. */
@Route(path = "/base/platform")
public class PlatformProvider implements IPlatformProvider {

    @Override
    public String getDepositUrl() {
        String url = EnvLibConfig.BASE_URL_DEPOSIT;
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    @Override
    public void init(Context context) {
    }
}
