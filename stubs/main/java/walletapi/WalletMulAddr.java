// Stand-in for the gomobile-generated walletapi.WalletMulAddr proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class WalletMulAddr implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    WalletMulAddr(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public WalletMulAddr() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    public native String getRegistrationId();
    public native void setRegistrationId(String v);

    public native String getPlatform();
    public native void setPlatform(String v);

    public native String getAddrs();
    public native void setAddrs(String v);

    private static native int __New();
}
