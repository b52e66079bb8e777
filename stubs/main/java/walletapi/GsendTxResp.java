// Stand-in for the gomobile-generated walletapi.GsendTxResp proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class GsendTxResp implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    GsendTxResp(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public GsendTxResp() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    public native String getSignedTx();
    public native void setSignedTx(String v);

    public native String getTxId();
    public native void setTxId(String v);

    private static native int __New();
}
