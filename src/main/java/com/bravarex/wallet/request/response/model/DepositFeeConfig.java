package com.bravarex.wallet.request.response.model;

import com.google.gson.annotations.SerializedName;

/** A deposit coin's withdraw fee settings. */
public class DepositFeeConfig {

    private String name;
    private double fee;
    @SerializedName("min_withdraw")
    private double minWithdraw;
}
