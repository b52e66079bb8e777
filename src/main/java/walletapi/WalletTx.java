/*
 * Holds a Java handle to a native transaction request. It has coin type, token symbol and key
 * strings, a nested Txdata with the transfer details, and a nested Util.
 * Walletapi.createRawTransaction takes this type. Because equals, hashCode and toString recurse
 * into the nested Txdata and Util, one comparison or print reads native fields from up to three
 * objects.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletTx implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    WalletTx(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public WalletTx() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public native String getCointype();
    public native void setCointype(String v);
    
    public native Txdata getTx();
    public native void setTx(Txdata v);
    
    public native String getTokenSymbol();
    public native void setTokenSymbol(String v);
    
    public native Util getUtil();
    public native void setUtil(Util v);
    
    /**
     * Key is a plain string field like the others, and it is included in equals, hashCode and
     * toString output.
     */
    public native String getKey();
    public native void setKey(String v);
    
    private static native int __New();
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof WalletTx)) {
            return false;
        }
        WalletTx that = (WalletTx)o;
        String thisCointype = this.getCointype();
String thatCointype = that.getCointype();
if (thisCointype == null) { if (thatCointype != null) { return false; } } else if (!thisCointype.equals(thatCointype)) { return false; }
Txdata thisTx = this.getTx();
Txdata thatTx = that.getTx();
// Delegates to Txdata.equals, which compares its seven fields, so two requests differ if any
// transfer detail differs.
if (thisTx == null) { if (thatTx != null) { return false; } } else if (!thisTx.equals(thatTx)) { return false; }
String thisTokenSymbol = this.getTokenSymbol();
String thatTokenSymbol = that.getTokenSymbol();
if (thisTokenSymbol == null) { if (thatTokenSymbol != null) { return false; } } else if (!thisTokenSymbol.equals(thatTokenSymbol)) { return false; }
Util thisUtil = this.getUtil();
Util thatUtil = that.getUtil();
if (thisUtil == null) { if (thatUtil != null) { return false; } } else if (!thisUtil.equals(thatUtil)) { return false; }
String thisKey = this.getKey();
String thatKey = that.getKey();
if (thisKey == null) { if (thatKey != null) { return false; } } else if (!thisKey.equals(thatKey)) { return false; }
        return true;
    }
    
    @Override
    public int hashCode() {
        // With all five fields null, each element contributes 0, so the result is 31^5 = 28629151.
        return Arrays.hashCode(new Object[]{this.getCointype(), this.getTx(), this.getTokenSymbol(), this.getUtil(), this.getKey()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletTx").append("{");
        b.append("Cointype:").append(this.getCointype()).append(",");
// The nested Txdata prints in full inside this string, as Tx:Txdata{From:...,GasPrice:...,}.
b.append("Tx:").append(this.getTx()).append(",");
b.append("TokenSymbol:").append(this.getTokenSymbol()).append(",");
b.append("Util:").append(this.getUtil()).append(",");
b.append("Key:").append(this.getKey()).append(",");
        return b.append("}").toString();
    }
}
