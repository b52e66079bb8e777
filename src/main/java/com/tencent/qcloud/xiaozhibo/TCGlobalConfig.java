/*
 * Holds app-wide configuration strings, taking the app server URL from the base library's
 * environment config.
 */
package com.tencent.qcloud.xiaozhibo;

public class TCGlobalConfig {

    /*
    改为您在腾讯云创建应用时所用的tencent_cloud_appid
     */
    public static final String BUGLY_APPID      = "YOUR_BUGLY_APPID";

    public static final String APP_SVR_URL = com.bravarex.base.config.EnvLibConfig.APP_SVR_URL;
}
