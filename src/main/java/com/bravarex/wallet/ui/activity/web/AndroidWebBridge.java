/*
 * Lets pages in a WebView call into the app through dsbridge: each @JavascriptInterface method
 * gets the page's message and a CompletionHandler that carries a String answer back. Many methods
 * pass the call to the BaseWebActivity, which takes over answering (pay password, signing, seed
 * import, QR scan, device list). Others answer directly from caches, system services or the
 * Syncstockapi library. startPrivacy starts that library's syncing and a 2-second Timer that
 * copies heights and balance into three fields, which getPrivacy serializes. Methods that touch
 * views post their work with runOnUiThread, because bridge calls arrive on a WebView thread rather
 * than the main thread.
 */
package com.bravarex.wallet.ui.activity.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.ui.activity.CaptureCustomActivity;
import com.bravarex.wallet.ui.activity.WalletActivity;
import com.bravarex.wallet.ui.base.BaseWebActivity;
import com.bravarex.wallet.utils.GoGameUtils;
import com.bravarex.wallet.utils.common.LocalManageUtil;
import com.bravarex.wallet.utils.common.NetWorkUtils;
import com.bravarex.wallet.utils.common.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import syncstockapi.Syncstockapi;

import wendu.dsbridge.CompletionHandler;

public class AndroidWebBridge {
    /**
     * Used both as the Android Context for services and toasts and as the activity that handles
     * delegated calls.
     */
    private BaseWebActivity context;
    private  WebView webView;

    public AndroidWebBridge(BaseWebActivity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * These three fields are written by the Timer thread from startSelect and read by getPrivacy.
     * They stay 0 until the first tick runs.
     */
    private long userSyncHeight;
    private long currentBlockHeight;
    private long privacyStockBalance;
    /**
     * The running poll timer is kept here so a later startSelect can cancel it, which leaves at
     * most one polling loop per bridge.
     */
    private Timer selectTimer;


    /**
     * Polls the sync library immediately and then every 2000 ms for the given key. The task uses
     * the local timer reference, so it cancels its own Timer even after selectTimer points to a
     * newer one.
     */
    private void startSelect(final String priv){
        if (selectTimer != null) selectTimer.cancel();
        final Timer timer = selectTimer = new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                // Once the activity is destroyed, the task cancels its Timer, so polling ends with
                // the page's activity.
                if (context.isDestroyed()) {
                    timer.cancel();
                    return;
                }
                userSyncHeight = Syncstockapi.getUserSyncHeight(priv);
                currentBlockHeight = Syncstockapi.getCurrentBlockHeight();
                privacyStockBalance = Syncstockapi.getPrivacyStockBalance(priv);
            }
        };
        timer.schedule(timerTask, 0,2000);
    }

    @JavascriptInterface
    public void checkPayPwd(Object msg, final CompletionHandler<String> handler) {
        // The page's answer comes from handleCheckPayPwd, which receives both the message and the
        // handler.
        context.handleCheckPayPwd(msg,handler);
    }

    @JavascriptInterface
    public void closeCurrentWebview(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "closeCurrentWebview:" + msg);
        // WebView navigation must run on the main thread. The call steps back through the page
        // history first and closes the activity only when there is no history left.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    context.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void configPriv(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "configPriv:" + msg);
        context.handleConfigPri(msg,handler);
    }

    @JavascriptInterface
    public void friendCircleShare(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "friendCircleShare:" + msg);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
        // A message that is null, is not valid JSON or makes shareURL throw ends in the catch,
        // which shows a toast instead of sharing.
        try {
            Share share = new Gson().fromJson(msg.toString(), Share.class);

            context.shareURL(share.getUrl(), share.getTitle(), R.mipmap.ic_share, share.getDescription(), SHARE_MEDIA.WEIXIN_CIRCLE);
        } catch (Exception e) {
            ToastUtils.show(context, "传入json格式错误");
        }

    }

    @JavascriptInterface
    public void getCurrentBTYAddress(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getCurrentBTYAddress:" + msg);
        // With no BTY coin the page receives "" and the user sees a toast. Note that "" + address
        // turns a null address into the text "null".
        Coin btyCoin = GoGameUtils.getBtyCoin(context);

        if (btyCoin == null) {
            ToastUtils.show(context, context.getString(R.string.wallet_no_bty));
            handler.complete("");
        } else {
            String address = btyCoin.getAddress();
            handler.complete("" + address);
        }
    }


    @JavascriptInterface
    public void getCurrentWifi(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getCurrentWifi:" + msg);
        WifiInfo connectionInfo = NetWorkUtils.getWifiInfo(context.getApplicationContext());
        String ssid = connectionInfo.getSSID();
        Map<String, String> map = new HashMap<>();
        map.put("name", ssid);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String result = gson.toJson(map);
        handler.complete(result);
    }

    @JavascriptInterface
    public void getDeviceId(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getDeviceId:" + msg);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the page receives "" instead of an identifier.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String tmDevice, tmSerial, androidId;
            // The "" + prefix turns a null result into "null", so the hashCode calls below never
            // meet null.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The high 64 bits of the UUID come from the Android ID hash. The low 64 bits put the
            // device-id hash in the upper half and OR in the SIM serial hash, which is
            // sign-extended: a negative serial hash sets all upper 32 bits to 1. The result stays
            // the same as long as these three inputs do not change.
            UUID deviceUuid = new UUID(androidId.hashCode(), (long) tmDevice.hashCode() << 32 | tmSerial.hashCode());
            String serial = deviceUuid.toString();
            handler.complete(serial);
        } else {
            handler.complete("");
        }

    }

    @JavascriptInterface
    public void getDeviceList(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getDeviceList:" + msg);
        context.handleGetDeviceList(handler);
    }

    @JavascriptInterface
    public void getLang(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getLang:" + msg);
        String result = LocalManageUtil.getLanguage(context);
        handler.complete(result);
    }

    @JavascriptInterface
    public void getPhone(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getPhone:" + msg);
        DepositUser user = CacheManager.newInstance().getUser(context);
        if (user != null) {
            String phone = user.getMobile();
            handler.complete(phone);
        } else {
            ToastUtils.show(context, context.getString(R.string.login_go_login));
            handler.complete("");
        }
    }

    @JavascriptInterface
    public void getPlatformId(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getPlatformId:" + msg);
        // The platform code goes out as decimal text; a code of 48, for example, is sent as "48".
        int code = WalletDifferent.getCode();
        handler.complete("" + code);
    }

    @JavascriptInterface
    public void getPrivacy(Object msg, final CompletionHandler<String> handler) {

        // Reports the last values the poll timer stored, or zeros if startPrivacy never ran. Gson
        // writes the longs as JSON numbers under these keys, and the balance goes out as
        // "stockBalance".
        final Map<String, Object> map = new HashMap<>();
        map.put("userSyncHeight", userSyncHeight);
        map.put("currentBlockHeight", currentBlockHeight);
        map.put("stockBalance", privacyStockBalance);

        handler.complete(new Gson().toJson(map));

    }

    @JavascriptInterface
    public void getTGLogin(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getTGLogin:" + msg);
        // Login data is read only when isHomePage() is true. Any other page gets the same toast
        // and "" as a logged-out user.
        DepositLogin login = context.isHomePage() ? CacheManager.newInstance().getLogin(context) : null;
        if (login != null) {
            String privateKey = login.getPrivate_key();
            String address = login.getAddress();
            Map<String, String> map = new HashMap<>();
            // The answer is a JSON object with "private_key" and "address" taken from the cached
            // login.
            map.put("private_key", privateKey);
            map.put("address", address);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(map);
            handler.complete(json);
        } else {
            ToastUtils.show(context, context.getString(R.string.login_go_login));
            handler.complete("");
        }
    }

    @JavascriptInterface
    public void getToken(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "getToken:" + msg);
        DepositLogin login = context.isHomePage() ? CacheManager.newInstance().getLogin(context) : null;
        if (login != null) {
            handler.complete(login.getToken());
        } else {
            ToastUtils.show(context, context.getString(R.string.login_go_login));
            // When no login is available the page receives the text "401" instead of a token, so
            // the page can tell the two cases apart by that value.
            handler.complete("401");
        }
    }

    @JavascriptInterface
    public void gotoWallet(Object msg, final CompletionHandler<String> handler) {
        // The handler completes with "" right after the wallet screen is started, without waiting
        // for it.
        context.startActivity(new Intent(context, WalletActivity.class));
        handler.complete("");
    }

    @JavascriptInterface
    public void importSeed(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "importSeed:" + msg);
        context.handleImportSeed(handler);
    }

    @JavascriptInterface
    public void scanQRCode(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "scanQRCode:" + msg);
        // The handler is given to the activity before the scanner opens, so handleScanQRCode
        // already holds it when the scanner activity starts. The scanner is started with type "0"
        // and its scan request code as extras.
        context.handleScanQRCode(handler);
        Intent intent = new Intent(context, CaptureCustomActivity.class);
        intent.putExtra("type", "0");
        intent.putExtra(CaptureCustomActivity.Companion.getKeyRequestCode(), CaptureCustomActivity.Companion.getScanRequestCode());
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void setTitle(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "setTitle:" + msg);
        Gson gson = new Gson();
        // msg must be a JSON object with string values, for example {"title":"Pay"}. A parse
        // failure is not caught here and leaves this call.
        final Map<String, String> map = gson.fromJson(msg.toString(),
                new TypeToken<Map<String, String>>() {
                }.getType());
        if (map != null && !TextUtils.isEmpty(map.get("title"))) {
            context.setWebTitle(map.get("title"));
        }
        // The title is applied again on the UI thread because the WebAppDetailsActivity override
        // writes it into a TextView.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.setWebTitle(map.get("title"));
            }
        });
    }

    @JavascriptInterface
    public void sign(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "sign:" + msg);
        // Signing is handled by the activity, which gets the raw message and the handler.
        context.handleSign(msg,handler);
    }

    @JavascriptInterface
    public void signTxGroup(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "signTxGroup:" + msg);
        context.handleSignTxGroup(msg,handler);
    }

    @JavascriptInterface
    public void startPrivacy(Object msg, final CompletionHandler<String> handler) {

        Gson gson = new Gson();
        // msg is parsed as a JSON object whose "url" and "priv" values must be strings, or the
        // casts below fail.
        final Map<String, Object> map = gson.fromJson(msg.toString(), Map.class);

        String url =  (String)map.get("url");
        String priv = (String)map.get("priv");
        try {
            // The sync database is the file privacy.db under the app's private files directory.
            String dir = context.getFilesDir().getAbsolutePath();
            Syncstockapi.syncStockInit(url,dir+"/privacy.db");
            Syncstockapi.startSyncingPrivacyStock(priv);
            // The page is answered only after init and start succeed, and polling begins only
            // after that. If any step throws, the stack trace is printed and the handler is never
            // completed.
            handler.complete();
            startSelect(priv);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void wechatShare(Object msg, final CompletionHandler<String> handler) {
        Log.w("nyb", "wechatShare:" + msg);

        // Unlike friendCircleShare, a parse error here is not caught; only failures inside
        // shareURL reach the toast.
        final Share share = new Gson().fromJson(msg.toString(), Share.class);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.shareURL(share.getUrl(), share.getTitle(), R.mipmap.ic_share, share.getDescription(), SHARE_MEDIA.WEIXIN);
                } catch (Exception e) {
                    ToastUtils.show(context, "传入json格式错误");
                }
            }
        });
    }
}
