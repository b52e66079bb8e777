/*
 * Gson model of the fee-payer settings for one platform coin. Fields without @SerializedName take
 * their JSON key from the field name as written.
 */
package com.bravarex.wallet.request.response.model;

import com.google.gson.annotations.SerializedName;

/** The wallet backend's fee-payer (withhold) settings for a platform's coin. */
public class WithHold {

    /**
     * Named exactly like the JSON key, so renaming this field breaks deserialisation.
     */
    private String private_key;
    private String tokensymbol;
    private String exer;
    @SerializedName("coins_name")
    private String coinsName;
    /**
     * fee and btyFee are separate doubles, and each stays 0.0 when its key is absent.
     */
    private double fee;
    private String address;
    @SerializedName("bty_fee")
    private double btyFee;

    public String getPrivate_key() {
        return private_key;
    }

    public String getTokensymbol() {
        return tokensymbol;
    }

    public String getExer() {
        return exer;
    }

    public String getCoinsName() {
        return coinsName;
    }

    public double getFee() {
        return fee;
    }

    public String getAddress() {
        return address;
    }

    public double getBtyFee() {
        return btyFee;
    }
}
