// Stand-in (Robolectric shadow) for the gomobile struct proxy walletapi.WalletTx: its Go fields are kept in this shadow.
package com.bravarex.stubs.walletcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import walletapi.WalletTx;
import walletapi.Txdata;

@Implements(value = WalletTx.class, isInAndroidSdk = false)
public class ShadowWalletTx extends ProxyShadow {
    @Implementation public String getCointype() { return str("Cointype"); }
    @Implementation public void setCointype(String v) { put("Cointype", v); }
    @Implementation public String getTokenSymbol() { return str("TokenSymbol"); }
    @Implementation public void setTokenSymbol(String v) { put("TokenSymbol", v); }
    @Implementation public Txdata getTx() { return (Txdata) get("Tx"); }
    @Implementation public void setTx(Txdata v) { put("Tx", v); }
}
