// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA: the share targets, each with the app that serves it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Package name of the app that receives this platform's shares. */
    public String getAppPackage() {
        return appPackage;
    }
}
