// Stand-in (Robolectric shadow) for the gomobile struct proxy walletapi.WalletMulAddr: its Go fields are kept in this shadow.
package com.bravarex.stubs.walletcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import walletapi.WalletMulAddr;

@Implements(value = WalletMulAddr.class, isInAndroidSdk = false)
public class ShadowWalletMulAddr extends ProxyShadow {
    @Implementation public String getRegistrationId() { return str("RegistrationId"); }
    @Implementation public void setRegistrationId(String v) { put("RegistrationId", v); }
    @Implementation public String getPlatform() { return str("Platform"); }
    @Implementation public void setPlatform(String v) { put("Platform", v); }
    @Implementation public String getAddrs() { return str("Addrs"); }
    @Implementation public void setAddrs(String v) { put("Addrs", v); }
}
