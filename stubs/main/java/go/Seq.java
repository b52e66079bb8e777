// Stand-in for gomobile's Java runtime go.Seq (golang.org/x/mobile bind/java): the members the walletapi bindings call.
package go;

public class Seq {
    static {
        System.loadLibrary("gojni");
        init();
    }

    private Seq() {}

    public static void touch() {}

    public interface GoObject {
        int incRefnum();
    }

    public interface Proxy extends GoObject {}

    private static native void init();

    static native void destroyRef(int refnum);

    public static native void incGoRef(int refnum, GoObject ref);

    // Go-side handles are negative; a positive refnum belongs to Java and must not be tracked here.
    public static void trackGoRef(int refnum, GoObject obj) {
        if (refnum > 0) {
            throw new RuntimeException("trackGoRef called with Java refnum " + refnum);
        }
    }
}
