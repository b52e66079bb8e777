// Stand-in (Robolectric shadow) for the gomobile struct proxy walletapi.WalletSendTx: its Go fields are kept in this shadow.
package com.bravarex.stubs.walletcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import walletapi.WalletSendTx;

@Implements(value = WalletSendTx.class, isInAndroidSdk = false)
public class ShadowWalletSendTx extends ProxyShadow {
    @Implementation public String getCointype() { return str("Cointype"); }
    @Implementation public void setCointype(String v) { put("Cointype", v); }
    @Implementation public String getSignedTx() { return str("SignedTx"); }
    @Implementation public void setSignedTx(String v) { put("SignedTx", v); }
    @Implementation public String getTokenSymbol() { return str("TokenSymbol"); }
    @Implementation public void setTokenSymbol(String v) { put("TokenSymbol", v); }
}
