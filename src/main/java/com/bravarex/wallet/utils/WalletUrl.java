/*
 * Provides fixed strings for the wallet: two key-name constants, a contact value chosen by the
 * build code from WalletDifferent, a feedback address with the app version appended, and the lock
 * and terms addresses. The remaining methods return literals.
 */
package com.bravarex.wallet.utils;

import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.base.IApplication;

public class WalletUrl {

    public static final String RED_PACKET_URL = "red_packet_url";

    public static final String SIGN_URL = "sign_url";

    /**
     * These are instance fields, so they can be reached only through a WalletUrl object. The
     * digits in each name match the platform_id query value in its address.
     */
    private String redPacketUrlPlatform1000 = "https://redpacket-a.example/pages/packets.html?platform_id=1000";
    private String redPacketUrlPlatform1002 = "https://redpacket-b.example/pages/packets.html?platform_id=1002";
    private String redPacketUrlPlatform1003 = "https://redpacket-c.example/pages/packets.html?platform_id=1003";
    private String redPacketUrlPlatform1006 = "https://redpacket-d.example/pages/packets.html?platform_id=1006";
    private String redPacketUrlPlatform1007 = "https://redpacket-e.example/pages/packets.html?platform_id=1007";
    private String redPacketUrlPlatform1008 = "https://redpacket-f.example/pages/packets.html?platform_id=1008";
    private String redPacketUrlPlatform1009 = "https://redpacket-g.example/pages/packets.html?platform_id=1009";
    private String redPacketUrlPlatform1010 = "https://redpacket-h.example/pages/packets.html?platform_id=1010";
    private String redPacketUrlPlatform1011 = "https://redpacket-i.example/pages/packets.html?platform_id=1011";

    /**
     * Only codes 13, 1, 42, 44 and 45 get a value. Any other code, for example 52, returns the
     * empty string.
     */
    public static String getSupportEmail() {
        int type = WalletDifferent.getCode();
        String email = "";
        if (13 == type) {
            email = "support@service-a.example";
        }  else if (1 == type) {
            email = "service_account_b";
        } else if (42 == type) {
            email = "support@service-c.example";
        } else if (44 == type) {
            email = "support@service-d.example";
        } else if (45 == type) {
            email = "15550100000";
        } else {
            email = "";
        }
        return email;
    }

    public static String getFeedbackUrl() {
        // The version parameter is filled on each call from the app's version name, which is read
        // through the application Context.
        return "http://feedback.example/feedback-view/?platformConstant=YOUR_PLATFORM_CONSTANT&idOfZhaobi=&version=" + AppUtils.getVersionName(IApplication.getContext()) + "&from=bwallet";
    }

    public static String getSuocangUrl() {
        return "https://lock.example";
    }

    public static String getTermsUrl() {
        return "https://wallet.example/terms.html";
    }
}
