// Stand-in for the gomobile-generated walletapi.WalletBtyToken proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class WalletBtyToken implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    WalletBtyToken(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public WalletBtyToken() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
}
