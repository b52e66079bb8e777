package com.bravarex.wallet.pay;

import com.google.gson.annotations.SerializedName;

/** The WeChat pay request parameters of an order. */
public class WxPayInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
}
