// Stand-in for the gomobile-generated walletapi.WalletImporAddr proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class WalletImporAddr implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    WalletImporAddr(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public WalletImporAddr() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
}
