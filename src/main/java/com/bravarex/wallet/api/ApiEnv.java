package com.bravarex.wallet.api;

import android.text.TextUtils;

import com.bravarex.wallet.base.Constants;
import com.bravarex.wallet.config.AppEnvConfig;

/** The wallet backend's base URL: a host override set at run time, else the settings' URL. */
public class ApiEnv {

    public static String getBaseUrl() {
        String url = TextUtils.isEmpty(Constants.hostOverride) ? AppEnvConfig.baseUrl : Constants.hostOverride;
        return url.endsWith("/") ? url : url + "/";
    }
}
