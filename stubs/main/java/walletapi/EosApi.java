// Stand-in for the gomobile-generated walletapi.EosApi proxy (Java side of the native Go wallet core; natives shadowed under Robolectric).
package walletapi;

import go.Seq;

public final class EosApi implements Seq.Proxy {
    static { Walletapi.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    EosApi(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public EosApi() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }


    private static native int __New();
}
