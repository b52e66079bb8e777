// Stand-in for the gomobile-generated walletapi.GWithoutTx proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

/**
 * Unlike gomobile-generated struct proxies, which override equals, hashCode and toString over the
 * fields, this stub keeps Object identity.
 */
public final class GWithoutTx implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    GWithoutTx(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public GWithoutTx() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    public native String getNoneExecer();
    public native void setNoneExecer(String v);

    public native String getRawTx();
    public native void setRawTx(String v);

    public native String getTxPriv();
    public native void setTxPriv(String v);

    public native String getFeePriv();
    public native void setFeePriv(String v);

    public native double getFee();
    public native void setFee(double v);

    private static native int __New();
}
