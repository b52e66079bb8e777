// Stand-in for the gomobile-generated walletapi.WalletTrade proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class WalletTrade implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    WalletTrade(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public WalletTrade() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
}
