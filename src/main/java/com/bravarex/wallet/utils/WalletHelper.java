/*
 * Maps the build code from WalletDifferent.getCode() to feature flags, a wallet key, a retry delay
 * and a certificate upload address, and also opens the login page and turns the STATE_ constants
 * into text. Every method reads the code again on each call and keeps no state of its own, so the
 * methods can be called in any order. The login helpers both go to the "/wallet/login" route
 * through NewPage. getStateMessage reads its strings from the resources of the Context it is
 * given.
 */
package com.bravarex.wallet.utils;

import android.content.Context;
import android.os.Bundle;

import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.ui.activity.NewPage;

/**
 * Per-build switches and values, selected by the code from WalletDifferent.
 */
public class WalletHelper {

    /**
     * 无数据
     */
    public static final int STATE_EMPTY = 100;

    /**
     * 加载中
     */
    public static final int STATE_LOADING = 101;

    /**
     * 网络已连接
     */
    public static final int STATE_NET_CONNECTED = 102;

    /**
     * 网络错误
     */
    public static final int STATE_NET_ERROR = 103;

    /**
     * 服务错误
     */
    public static final int STATE_SERVER_ERROR = 104;

    /**
     * 没有更多了
     */
    public static final int STATE_NO_MORE = 105;

    /**
     * Only code 52 gets its own key. Code 1 and every other code, for example 44, end with
     * "coin_wallet", so the explicit case 1 gives the same result as the default branch.
     */
    public static String getWalletKey() {
        int type = WalletDifferent.getCode();
        switch (type) {
            case 1:
                return "coin_wallet";
            case 52:
                return "zyc";
            default:
                return "coin_wallet";
        }
    }

    /**
     * True only for code 1. isOnlyType1 and isPrimaryTypeAlt test the same condition, so changing
     * only one of them makes their callers disagree.
     */
    public static boolean isPrimaryType() {
        return WalletDifferent.getCode() == 1;
    }

    /**
     * isType44 and isOnlyType44 test the same equality, and isNotType44 is its exact negation, so
     * for any code exactly one of isType44 and isNotType44 is true.
     */
    public static boolean isType44() {
        return WalletDifferent.getCode() == 44;
    }

    public static boolean isOnlyType1() {
        return WalletDifferent.getCode() == 1;
    }

    public static boolean isOnlyType44() {
        return WalletDifferent.getCode() == 44;
    }

    public static boolean isNotType44() {
        return WalletDifferent.getCode() != 44;
    }

    public static boolean isType1Or52() {
        // The code is read once into a local, so both comparisons in this call test the same
        // value.
        int type = WalletDifferent.getCode();
        return type == 1 || type == 52;
    }

    public static boolean isType44Or48Or60() {
        int type = WalletDifferent.getCode();
        return type == 44 || type == 48 || type == 60;
    }

    public static boolean isType1Or44() {
        int type = WalletDifferent.getCode();
        return type == 1 || type == 44;
    }

    public static boolean isType17Or26Or33Or52Or57() {
        int type = WalletDifferent.getCode();
        return type == 17 || type == 26 || type == 33 || type == 52 || type == 57;
    }

    /**
     * Negative sets like this one are true for every code not listed, including codes no other
     * method names. isNotType1Or52Or54Or64 adds 64 to the exclusions, so code 64 gives true here
     * but false there.
     */
    public static boolean isNotType1Or52Or54() {
        int type = WalletDifferent.getCode();
        return type != 1 && type != 52 && type != 54;
    }

    public static boolean isNotType1Or52Or54Or64() {
        int type = WalletDifferent.getCode();
        return type != 1 && type != 52 && type != 54 && type != 64;
    }

    public static boolean isNotType1Or64() {
        int type = WalletDifferent.getCode();
        return type != 1 && type != 64;
    }

    public static boolean isType42Or51Or60() {
        int type = WalletDifferent.getCode();
        return type == 42 || type == 51 || type == 60;
    }

    public static boolean isNotType1Or42() {
        int type = WalletDifferent.getCode();
        return type != 1 && type != 42;
    }

    /**
     * The comparisons are OR-ed, so their order does not matter and the result depends only on the
     * set 42, 44, 49, 51, 52 and 58.
     */
    public static boolean isType42Or44Or49Or51Or52Or58() {
        int type = WalletDifferent.getCode();
        return type == 42 || type == 44 || type == 49 ||
                type == 58 || type == 51 || type == 52;
    }

    public static boolean isNotType47Or52Or58Or60() {
        int type = WalletDifferent.getCode();
        return type != 47 && type != 52 &&
                type != 58 && type != 60;
    }

    public static boolean isPrimaryTypeAlt() {
        return WalletDifferent.getCode() == 1;
    }

    /**
     * The AND-ed tests make the result false for any of 16, 42, 44, 48, 49 and 51, whatever their
     * order, and true for every other code.
     */
    public static boolean isNotType16Or42Or44Or48Or49Or51() {
        int type = WalletDifferent.getCode();
        return type != 16 && type != 42 && type != 44 &&
                type != 51 && type != 48 && type != 49;
    }

    public static boolean isType1Or42Or51Or52() {
        int type = WalletDifferent.getCode();
        return type == 1 || type == 42 || type == 51 || type == 52;
    }

    /**
     * The listed cases fall through to a single return true, so a code must appear here to count.
     * Codes such as 48 or 64 reach default and return false.
     */
    public static boolean isSupportedType() {
        switch (WalletDifferent.getCode()) {
            case 13:
            case 15:
            case 17:
            case 26:
            case 24:
            case 1:
            case 9:
            case 12:
            case 10:
            case 31:
            case 33:
            case 42:
            case 44:
            case 47:
            case 49:
            case 51:
            case 52:
            case 53:
            case 58:
            case 60:
                return true;
            default:
                return false;
        }
    }

    public static boolean isType13() {
        return WalletDifferent.getCode() == 13;
    }

    public static boolean isType1Or13Or42Or44Or49Or52Or58() {
        int type = WalletDifferent.getCode();
        return type == 1 || type == 13 || type == 42 || type == 44 || type == 49 || type == 52 || type == 58;
    }

    public static boolean isType1Or17Or44Or52Or60() {
        int type = WalletDifferent.getCode();
        return type == 1 || type == 17 || type == 44 || type == 52 || type == 60;
    }

    public static boolean isType31Or42Or51() {
        int type = WalletDifferent.getCode();
        return type == 31 || type == 42 || type == 51;
    }

    public static boolean isType48() {
        return WalletDifferent.getCode() == 48;
    }

    /**
     * True for eleven codes. Code 64 is one of them, even though isNotType1Or64 returns false for
     * it.
     */
    public static boolean isFeatureTypeSet() {
        int type = WalletDifferent.getCode();
        return type == 1 || type == 9 || type == 17 || type == 29 ||
                type == 44 || type == 64 || type == 68 || type == 47 ||
                type == 48 || type == 53 || type == 54;
    }

    public static void openLogin(Context context) {
        NewPage.open("/wallet/login");
    }

    /**
     * The caller's value goes into a Bundle under the "from" key and is sent to the same route
     * that openLogin opens with no extras.
     */
    public static void openLoginWithSource(Context context, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        NewPage.openWithBundle("/wallet/login", bundle);
    }

    /**
     * Returns the localized string for one of the six STATE_ constants. Any other value, for
     * example 99, skips every case and returns msg unchanged, with no exception.
     */
    public static String getStateMessage(Context context, int state) {
        String msg = "";
        switch (state) {
            case STATE_EMPTY:
                msg = context.getString(R.string.network_data_empty);
                break;
            case STATE_LOADING:
                msg = context.getString(R.string.network_loading);
                break;
            case STATE_NET_CONNECTED:
                msg = context.getString(R.string.network_net_connected);
                break;
            case STATE_NET_ERROR:
                msg = context.getString(R.string.network_net_error);
                break;
            case STATE_SERVER_ERROR:
                msg = context.getString(R.string.network_server_error);
                break;
            case STATE_NO_MORE:
                msg = context.getString(R.string.network_no_more);
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * Starts from a 3000 ms default and overrides it for four codes. Codes 1 and 17 share 2000 ms
     * through fall-through, 26 gets 5000 and 33 gets 6000. Code 44, for example, keeps 3000.
     */
    public static long getRetryDelayMillis() {
        long time = 3000;
        switch (WalletDifferent.getCode()) {
            case 17:
            case 1:
                time = 2000;
                break;
            case 26:
                time = 5000;
                break;
            case 33:
                time = 6000;
                break;
            default:
                break;
        }
        return time;
    }

    /**
     * Never returns null, because every path, including default, assigns url before it is
     * returned.
     */
    public static String getCertificateUploadUrl() {
        String url;
        // Every branch, including default, yields the same HTTPS address except code 52. Code 52
        // gets an HTTPS IP address on port 9903. Adding a new code only matters if it needs
        // something other than the default.
        switch (WalletDifferent.getCode()) {
            case 1:
                url = "https://files.example/upload/certificate";
                break;
            case 14:
                url = "https://files.example/upload/certificate";
                break;
            case 15:
                url = "https://files.example/upload/certificate";
                break;
            case 17:
                url = "https://files.example/upload/certificate";
                break;
            case 20:
                url = "https://files.example/upload/certificate";
                break;
            case 21:
                url = "https://files.example/upload/certificate";
                break;
            case 22:
                url = "https://files.example/upload/certificate";
                break;
            case 23:
                url = "https://files.example/upload/certificate";
                break;
            case 24:
                url = "https://files.example/upload/certificate";
                break;
            case 26:
                url = "https://files.example/upload/certificate";
                break;
            case 31:
                url = "https://files.example/upload/certificate";
                break;
            case 33:
                url = "https://files.example/upload/certificate";
                break;
            case 34:
                url = "https://files.example/upload/certificate";
                break;
            case 35:
                url = "https://files.example/upload/certificate";
                break;
            case 36:
                url = "https://files.example/upload/certificate";
                break;
            case 52:
                url = "https://203.0.113.10:9903/upload/certificate";
                break;
            default:
                url = "https://files.example/upload/certificate";
                break;
        }
        return url;
    }
}
