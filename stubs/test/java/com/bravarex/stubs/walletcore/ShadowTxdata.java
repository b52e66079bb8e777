// Stand-in (Robolectric shadow) for the gomobile struct proxy walletapi.Txdata: its Go fields are kept in this shadow.
package com.bravarex.stubs.walletcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import walletapi.Txdata;

/**
 * Fields live in a map, so unset strings read null here, where gomobile returns empty strings.
 */
@Implements(value = Txdata.class, isInAndroidSdk = false)
public class ShadowTxdata extends ProxyShadow {
    @Implementation public String getFrom() { return str("From"); }
    @Implementation public void setFrom(String v) { put("From", v); }
    @Implementation public String getTo() { return str("To"); }
    @Implementation public void setTo(String v) { put("To", v); }
    @Implementation public String getNote() { return str("Note"); }
    @Implementation public void setNote(String v) { put("Note", v); }
    @Implementation public double getAmount() { return num("Amount"); }
    @Implementation public void setAmount(double v) { put("Amount", v); }
    @Implementation public double getFee() { return num("Fee"); }
    @Implementation public void setFee(double v) { put("Fee", v); }
}
