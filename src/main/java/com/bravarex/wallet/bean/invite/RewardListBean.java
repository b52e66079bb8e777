/*
 * Gson bean of one reward row. The JSON key created_at fills createdAt, and the amount stays a
 * string.
 */
package com.bravarex.wallet.bean.invite;

import com.google.gson.annotations.SerializedName;

/** One invite reward row. */
public class RewardListBean {

    private long uid;
    private String currency;
    private String amount;
    @SerializedName("created_at")
    private String createdAt;
}
