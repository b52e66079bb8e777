package com.bravarex.wallet.pay;

/** A page's payment order from bwallet.toPay: type 1 WeChat (wxPayInfo), 2 Alipay (aliPayInfo, the signed order string). */
public class Pay {

    private int type;
    private WxPayInfo wxPayInfo;
    private String aliPayInfo;

    public int getType() {
        return type;
    }

    public WxPayInfo getWxPayInfo() {
        return wxPayInfo;
    }

    public String getAliPayInfo() {
        return aliPayInfo;
    }
}
