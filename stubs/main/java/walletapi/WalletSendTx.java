// Stand-in for the gomobile-generated walletapi.WalletSendTx proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class WalletSendTx implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    WalletSendTx(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public WalletSendTx() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    public native String getCointype();
    public native void setCointype(String v);

    public native String getSignedTx();
    public native void setSignedTx(String v);

    public native String getTokenSymbol();
    public native void setTokenSymbol(String v);

    private static native int __New();
}
