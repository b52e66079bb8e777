/*
 * Two link fields behind getters. Gson maps the keys red_packet_url and sign_url onto them, and a
 * field stays null when its key is absent.
 */
package com.bravarex.wallet.deposit.model;

import com.google.gson.annotations.SerializedName;

/** External links the deposit backend publishes. */
public class ExternalUrl {

    @SerializedName("red_packet_url")
    private String redPacketUrl;
    @SerializedName("sign_url")
    private String signUrl;

    public String getRedPacketUrl() {
        return redPacketUrl;
    }

    public String getSignUrl() {
        return signUrl;
    }
}
