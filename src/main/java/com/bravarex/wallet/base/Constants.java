/*
 * Gathers app-wide constants, a few mutable static settings and the default coin lists chosen by
 * platform code. getDefaultCoins picks the name/chain array pair for WalletDifferent.getCode() and
 * builds one Coin per index. Reading any member that is not a compile-time constant runs class
 * initialisation. That calls IApplication.getInstance() for cacheDir and external storage APIs for
 * walletDir, so the application object must be reachable by then.
 */
package com.bravarex.wallet.base;

import android.os.Environment;

import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.db.entity.Coin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description 常量合集
 */
public class Constants {

    public static final String apiKey = "YOUR_API_KEY";
    public static final String appSecret = "YOUR_APP_SECRET";

    public static final int platformMain = 1;
    public static final int platformSecond = 2;
    public static final int platformThird = 3;

    /**
     * debugMode, counter and hostOverride are plain mutable statics shared by the whole process;
     * hostOverride starts empty.
     */
    public static boolean debugMode;
    /**
     * Starts false and changes only through enable() and disable(); isEnabled() reads it.
     */
    private static boolean enabled;

    public static int counter;

    public static final int modeFirst = 1;
    public static final int modeSecond = 2;
    public static String hostOverride = "";
    public static final int pageSize = 20;

    /**
     * 8 * 1000 = 8000 milliseconds.
     */
    public static long timeoutMillis = 8 * 1000;

    public static String hongbaoTag = "hongbao";
    public static String hlHongbaoTag = "hlhongbao";
    public static String gbtHongbaoTag = "gbthongbao";
    public static String privacyTag = "yinsi";

    public static final String fromKey = "from";
    //缓存目录
    public static final String cacheDir = IApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    //NET缓存网络数据
    public static final String netCacheDir = cacheDir + "/NetCache";
    // 钱包根目录
    public static final String walletDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "codeest" + File.separator + "Wallet";

    public static final double rateH = 1.0;
    public static final double rateN = 0.001;
    public static final double rateE = 0.1;
    public static final double rateD = 0.005;
    public static final double rateF = 0.001;
    public static final double rateG = 0.1;
    public static final double rateI = 0.002;
    public static final double rateJ = 0;
    public static final double rateK = 0.2;

    public static final double rateL = 0.01;
    public static final double rateM = 0.5;

    public static final double rateO = 0.01;
    public static final double rateP = 5;

    public static final double rateQ = 0.01;
    public static final double rateR = 0.1;

    //默认Coin初始化
    public static final String[] defaultCoinNames = {"BTY", "ETH", "BTC", "YCC", "DCR"};
    /**
     * Paired by index with defaultCoinNames, so YCC is placed on the ETH chain. Each chain array
     * must be at least as long as its names array.
     */
    public static final String[] defaultCoinChains = {"BTY", "ETH", "BTC", "ETH","DCR"};

    public static final String[] altCoinNames = {"BCD", "MGT", "DDL", "YYT", "FS"};
    public static final String[] altCoinChains = {"BTY", "BTY", "BTY", "BTY", "BTY"};

    public static final String[] tierCoinNames = {"BTY", "ETH", "BTC", "YCC", "DCR", "SCTC"};
    /**
     * The default pairs plus SCTC on the BTY chain.
     */
    public static final String[] tierCoinChains = {"BTY", "ETH", "BTC", "ETH", "DCR", "BTY"};

    public static final String[] htxyCoinNames = {"HTXY"};

    public static final String[] btyCoinNames = {"BTY"};

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void disable() {
        enabled = false;
    }

    public static List<Coin> getDefaultCoins() {
        List<Coin> coins = new ArrayList<>();

        // Cases 1, 2 and 3 match platformMain, platformSecond and platformThird by value, and any
        // other code gets the default list. The list created above is always replaced.
        switch (WalletDifferent.getCode()) {
            case 1:
                coins = buildCoinList(defaultCoinNames, defaultCoinChains);
                break;
            case 2:
                coins = buildCoinList(altCoinNames, altCoinChains);
                break;
            case 3:
                // For example, code 3 yields six coins, the last being SCTC on BTY. Code 2 yields
                // five coins, all on BTY.
                coins = buildCoinList(tierCoinNames, tierCoinChains);
                break;
            default:
                coins = buildCoinList(defaultCoinNames, defaultCoinChains);
                break;
        }
        return coins;
    }

    private static List<Coin> buildCoinList(String[] coinNames, String[] coinChains) {

        List<Coin> coins = new ArrayList<>();

        // The loop is bounded by coinNames.length, so a shorter coinChains throws
        // ArrayIndexOutOfBoundsException and extra chains are ignored.
        for (int i = 0; i < coinNames.length; i++) {
            Coin coin = new Coin();
            coin.setName(coinNames[i]);
            coin.setChain(coinChains[i]);
            coins.add(coin);
        }

        return coins;
    }
}
