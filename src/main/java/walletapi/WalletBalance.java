/*
 * Holds a Java handle to a native balance query made of coin type, address and token symbol
 * strings plus a nested Util handle; every accessor goes straight to native code. Equality and
 * hashing cover all four fields, and the Util is compared through its own equals and hashCode.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletBalance implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Used when the handle is handed to native code; the count goes up before the number is
     * returned.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Package-private, so only code in walletapi adopts raw reference numbers.
     */
    WalletBalance(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public WalletBalance() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public native String getCointype();
    public native void setCointype(String v);
    
    public native String getAddress();
    public native void setAddress(String v);
    
    public native String getTokenSymbol();
    public native void setTokenSymbol(String v);
    
    public native Util getUtil();
    public native void setUtil(Util v);
    
    private static native int __New();
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof WalletBalance)) {
            return false;
        }
        WalletBalance that = (WalletBalance)o;
        String thisCointype = this.getCointype();
String thatCointype = that.getCointype();
if (thisCointype == null) { if (thatCointype != null) { return false; } } else if (!thisCointype.equals(thatCointype)) { return false; }
String thisAddress = this.getAddress();
String thatAddress = that.getAddress();
if (thisAddress == null) { if (thatAddress != null) { return false; } } else if (!thisAddress.equals(thatAddress)) { return false; }
String thisTokenSymbol = this.getTokenSymbol();
String thatTokenSymbol = that.getTokenSymbol();
if (thisTokenSymbol == null) { if (thatTokenSymbol != null) { return false; } } else if (!thisTokenSymbol.equals(thatTokenSymbol)) { return false; }
Util thisUtil = this.getUtil();
Util thatUtil = that.getUtil();
// A null Util equals only another null; otherwise the comparison is delegated to Util.equals.
if (thisUtil == null) { if (thatUtil != null) { return false; } } else if (!thisUtil.equals(thatUtil)) { return false; }
        return true;
    }
    
    @Override
    public int hashCode() {
        // With all four fields null, each element hashes to 0, so the result runs 1, 31, 961,
        // 29791, 923521.
        return Arrays.hashCode(new Object[]{this.getCointype(), this.getAddress(), this.getTokenSymbol(), this.getUtil()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletBalance").append("{");
        b.append("Cointype:").append(this.getCointype()).append(",");
b.append("Address:").append(this.getAddress()).append(",");
b.append("TokenSymbol:").append(this.getTokenSymbol()).append(",");
// The Util prints through its own toString, or as "null" when absent.
b.append("Util:").append(this.getUtil()).append(",");
        return b.append("}").toString();
    }
}
