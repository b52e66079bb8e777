// Stand-in for OkHttpFinal's cn.finalteam.okhttpfinal.OkHttpFinalConfiguration; its caller uses the shrunk Builder
// names a(boolean) (setDebug) and a() (build).
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {

    final boolean debug;
    final long timeoutMillis;

    private OkHttpFinalConfiguration(Builder builder) {
        debug = builder.debug;
        timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder {
        private boolean debug;
        private long timeoutMillis = 30_000;

        /** setDebug */
        public Builder a(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** build */
        public OkHttpFinalConfiguration a() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
