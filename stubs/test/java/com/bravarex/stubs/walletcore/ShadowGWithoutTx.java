// Stand-in (Robolectric shadow) for the gomobile struct proxy walletapi.GWithoutTx: its Go fields are kept in this shadow.
package com.bravarex.stubs.walletcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import walletapi.GWithoutTx;

/**
 * Fields live in a map, so unset strings read null here, where gomobile returns empty strings.
 */
@Implements(value = GWithoutTx.class, isInAndroidSdk = false)
public class ShadowGWithoutTx extends ProxyShadow {
    @Implementation public String getNoneExecer() { return str("NoneExecer"); }
    @Implementation public void setNoneExecer(String v) { put("NoneExecer", v); }
    @Implementation public String getRawTx() { return str("RawTx"); }
    @Implementation public void setRawTx(String v) { put("RawTx", v); }
    @Implementation public String getTxPriv() { return str("TxPriv"); }
    @Implementation public void setTxPriv(String v) { put("TxPriv", v); }
    @Implementation public String getFeePriv() { return str("FeePriv"); }
    @Implementation public void setFeePriv(String v) { put("FeePriv", v); }
    @Implementation public double getFee() { return num("Fee"); }
    @Implementation public void setFee(double v) { put("Fee", v); }
}
