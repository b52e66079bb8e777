// Stand-in (Robolectric shadow) for the gomobile struct proxy walletapi.GsendTxResp: its Go fields are kept in this shadow.
package com.bravarex.stubs.walletcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import walletapi.GsendTxResp;

@Implements(value = GsendTxResp.class, isInAndroidSdk = false)
public class ShadowGsendTxResp extends ProxyShadow {
    @Implementation public String getSignedTx() { return str("SignedTx"); }
    @Implementation public void setSignedTx(String v) { put("SignedTx", v); }
    @Implementation public String getTxId() { return str("TxId"); }
    @Implementation public void setTxId(String v) { put("TxId", v); }
}
