// Stand-in for the gomobile-generated syncstockapi.Syncstockapi (privacy-stock sync engine, same bind run as walletapi).
package syncstockapi;

import go.Seq;

public abstract class Syncstockapi {
    private Syncstockapi() {}

    public static void touch() {}

    private static native void _init();
    static {
        Seq.touch();
        _init();
    }

    public static native long getUserSyncHeight(String priv);

    public static native long getCurrentBlockHeight();

    public static native long getPrivacyStockBalance(String priv);

    public static native void syncStockInit(String url, String dbPath) throws Exception;

    public static native void startSyncingPrivacyStock(String priv) throws Exception;
}
