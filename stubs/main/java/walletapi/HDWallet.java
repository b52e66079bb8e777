// Stand-in for the gomobile-generated walletapi.HDWallet proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class HDWallet implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    HDWallet(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public HDWallet() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    public native byte[] newKeyPub(long index) throws Exception;
    public native byte[] newKeyPriv(long index) throws Exception;
    public native String newAddress_v2(long index) throws Exception;

    private static native int __New();
}
