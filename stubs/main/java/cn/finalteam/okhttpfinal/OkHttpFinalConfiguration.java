// Stand-in for OkHttpFinal's cn.finalteam.okhttpfinal.OkHttpFinalConfiguration, with the Builder's setDebug and build.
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

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
