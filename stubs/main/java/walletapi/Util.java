// Stand-in for the gomobile-generated walletapi.Util proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class Util implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    Util(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Util() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
}
