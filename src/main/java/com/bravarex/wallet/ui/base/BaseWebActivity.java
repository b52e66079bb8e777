/*
 * Hosts a DWebView whose page scripts reach native wallet features: password prompts, transaction
 * signing, seed export, a pay-password check, payment, QR scan results, a UDP device scan and file
 * upload. Each bridge method stores its CompletionHandler in a field and completes it later with a
 * JSON string, once a dialog, a worker thread, a network call or a background scan has finished.
 * The signing path runs handleSign or handleSignTxGroup, then checkWalletPassword,
 * PasswordCheckRunnable and handlePasswordAfter, then needSign and signCallBack; these steps share
 * mCreateTransaction, txGroup, mNeedSign, mCachePriv and the static Coin.mPriv. The upload path
 * stores the WebView's file callback, checks camera permission, starts a camera, gallery or video
 * intent and hands the result back in onActivityResult. initWebView must run before any payment
 * result arrives, because it sets mWebView and creates payHandler.
 */
package com.bravarex.wallet.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.ui.ViewsKt;
import com.bravarex.base.ui.widget.VerificationCodeView;
import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.bean.Pai;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.event.CaptureEvent;
import com.bravarex.wallet.manager.PayManagerKt;
import com.bravarex.wallet.manager.PermissionManager;
import com.bravarex.wallet.manager.WxPayEvent;
import com.bravarex.wallet.pay.AuthResult;
import com.bravarex.wallet.pay.Pay;
import com.bravarex.wallet.pay.PayResult;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.request.response.model.WithHold;
import com.bravarex.wallet.ui.activity.CaptureCustomActivity;
import com.bravarex.wallet.ui.activity.web.AndroidWebBridge;
import com.bravarex.wallet.ui.widget.EditDialogFragment;
import com.bravarex.wallet.utils.AppUtils;
import com.bravarex.wallet.utils.GoGameUtils;
import com.bravarex.wallet.utils.GoUtils;
import com.bravarex.wallet.utils.common.ArrayUtils;
import com.bravarex.wallet.utils.common.ListUtils;
import com.bravarex.wallet.utils.common.ToastUtils;
import com.bravarex.wallet.utils.permission.EasyPermissions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Response;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Activity基类
 */

@SuppressWarnings({"ResultOfMethodCallIgnored", "ExifInterfaceTag", "deprecation", "unused"})
public class BaseWebActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    // Request code for the video capture started by doRecordVideo and matched in onActivityResult;
    // 222 does not clash with the private codes 101 to 104 below.
    public static final int VIDEO_REQUEST=222;
    public static final String TAG = BaseWebActivity.class.getSimpleName();

    // Set in initWebView and null before that, which is why onKeyDown, onNewIntent and onDestroy
    // test it before use.
    protected WebView mWebView;

    // Each handler is stored by its matching handle... method and completed later with a JSON
    // string; a new call overwrites the stored one, so only the most recent request of each kind
    // gets an answer.
    private CompletionHandler<String> mImportSeedFunction, mHandleSignFunction, mHandleSignTxGroupFunction,
            mConfigPrivFunction, mGetDeviceFunction, mScanFunction, mCheckPayPwdFunction;

    /**
     * -1 不缓存私钥 1 缓存私钥
     */
    private int mCachePriv;

    /**
     * 拍照路径
     */
    private String outputImagePath;

    /**
     * 1：拍照 2：选择图片 3：录制视频
     */
    private int mGotoWhere = 1;

    // RC_CAMERA is shared by taking a photo, picking an image and recording video; mGotoWhere
    // records which of the three to resume once the permission is granted.
    private static final int REQUEST_CODE_SELECT_IMAGE = 101, REQUEST_CODE_SELECT_IMAGE_FOR_ANDROID_5 = 102,
            REQUEST_CODE_TAKE_PHOTO = 103, REQUEST_CODE_TAKE_PHOTO_FOR_ANDROID_5 = 104,
            RC_CAMERA = 12, RC_PHONE_STATE = 13;

    // Last request parsed by handleSign or handleSignTxGroup; signCallBack reads it, possibly much
    // later, after the password dialog and key derivation have finished.
    private CreateTransaction mCreateTransaction;
    // Set to true only by handleSignTxGroup after a successful parse, and set back to false by
    // signCallBack both on its early "配置错误" exit and after it completes the handler.
    private boolean txGroup = false; // 是否需要手续费

    // Only set here; while it is true, checkWalletPassword installs a close listener that answers
    // the page with {"error":"取消支付"}.
    private boolean mCallTips = true; // 是否需要弹出不签名提示信息

    // handleImportSeed sets this to false so that handlePasswordAfter returns the seed instead of
    // signing; handlePasswordAfter sets it back to true after answering, so the next password flow
    // signs again.
    private boolean mNeedSign = true; // 是否需要签名

    // Filled asynchronously by configWallets and null until that request succeeds; signCallBack
    // refuses group signing while it is null.
    private WithHold mWithHold; // 扣费

    private final static String PERMISSION_CONTENT = "为了您的正常使用，需要获得相关权限！";

    // Callback of the pre-5.0 upload path, which takes a single Uri; onActivityResult delivers to
    // it once and then clears it.
    public ValueCallback<Uri> mUploadMessage;
    // Callback held since onShowFileChooser; it receives exactly one answer, from
    // onActivityResult, onPermissionsDenied or the chooser dialog's cancel listener, and is
    // cleared after that.
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    // Set to true in shouldOverrideUrlLoading when a URL with a fixed prefix is opened, and never
    // cleared, so from then on every file chooser records video instead of showing the photo
    // dialog.
    private boolean mIsFace;

    /**
     * 首个页面与当前页面的域名：只有首个页面所在域名的页面能取得登录凭证
     */
    private volatile String mHomeHost, mPageHost;

    // A new dialog is made on each handleCheckPayPwd call; it closes through its close button or
    // once checkPasswordCall has answered the page.
    private AlertDialog payDialog;
    /**
     * 获取手机设备号
     */
    protected String mPhoneId;
    // Passed to aliPay as the message code; PayHandle compares msg.what with it to know which
    // result it has received.
    private int SDK_PAY_FLAG = 1;
    // Only compared in PayHandle, where a match just logs whether authorisation succeeded or
    // failed.
    private int SDK_AUTH_FLAG = 2;
    // Created in initWebView on the UI thread, so PayHandle runs its result handling on the main
    // thread.
    private Handler payHandler;

    // The server's answer goes to checkPasswordCall both for logic failures and for successes, so
    // the page receives the server's code and message in either case.
    private void checkPassword(String pwd) {
        mDataManager.checkPayPassword(pwd)
                .enqueue(new BaseCallback<HttpResponse>() {
                    @Override
                    public void onLogicFailure(Call<HttpResponse> call, Response<HttpResponse> response) {
                        super.onLogicFailure(call, response);
                        checkPasswordCall(response);
                    }

                    @Override
                    public void onLogicSuccess(Call<HttpResponse> call, Response<HttpResponse> response) {
                        checkPasswordCall(response);
                    }
                });
    }

    private void checkPasswordCall(Response<HttpResponse> response) {
        HttpResponse body = response.body();
        Map<String,String> result = new HashMap<>();
        result.put("code",String.valueOf(body.getCode()));
        result.put("message",body.getMessage());
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(result);
        mCheckPayPwdFunction.complete(json);
        if (payDialog != null){
            payDialog.dismiss();
        }
    }

    // Serialised by Gson to {"error":"..."}; used as the reply when the password dialog is closed.
    static class Error {
        private String error;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }

    /**
     * 自带弹框输入
     */
    private void checkWalletPassword(final CompletionHandler<String> handler) {
        // With no BTY coin the method shows a toast and returns at once, so the page's handler is
        // never completed.
        final Coin mBtyCoin = GoGameUtils.getBtyCoin(this);

        if (mBtyCoin == null) {
            showToast(getString(R.string.wallet_no_bty));
            return;
        }

        // When the stored password is empty the dialog is skipped and handlePasswordAfter runs
        // directly with that stored value.
        if (TextUtils.isEmpty(mBtyCoin.getpWallet().getPassword())) {
            showLoadingDialog();
            handlePasswordAfter(mBtyCoin.getpWallet().getPassword(), mBtyCoin);
            return;
        }

        // The dialog can't be cancelled and doesn't close itself on a button press, so it stays
        // open after a wrong password; only PasswordCheckRunnable dismisses it, after a correct
        // one.
        final EditDialogFragment editDialogFragment = new EditDialogFragment();
        editDialogFragment.setTitle(getString(R.string.rsp_dialog_input_password));
        editDialogFragment.setHint(getString(R.string.rsp_dialog_input_password));
        editDialogFragment.setCancelable(false);
        editDialogFragment.setAutoDismiss(false);

        editDialogFragment.setType(1)
                .setRightButtonStr(getString(R.string.rsp_dialog_enter))
                .setOnButtonClickListener(new EditDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View view) {
                    }

                    @Override
                    public void onRightButtonClick(final View view) {
                        // The input is trimmed, so a password made only of spaces counts as empty;
                        // in that case a toast is shown and the dialog stays open.
                        final String password = editDialogFragment.getEtInput().getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtils.show(BaseWebActivity.this, getString(R.string.rsp_toast_input_password));
                            return;
                        }
                        hideKeyboard(view);
                        showLoadingDialog();
                        // GoUtils.checkPassword runs on a new worker thread so the UI thread isn't
                        // blocked while the loading dialog shows; the result goes back to the UI
                        // thread through PasswordCheckRunnable.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //判断是否正确的密码
                                boolean passwordCorrect = GoUtils.checkPassword(password, mBtyCoin.getpWallet().getPassword());

                                runOnUiThread(new PasswordCheckRunnable(BaseWebActivity.this, editDialogFragment, password, mBtyCoin, passwordCorrect));
                            }
                        }).start();
                    }
                });

        // The close listener is only installed while mCallTips is true; it answers the page that
        // is waiting for this password flow.
        if (mCallTips) {
            editDialogFragment.setOnCloseListener(new EditDialogFragment.OnCloseListener() {
                @Override
                public void close() {
                    Error error = new Error();
                    error.setError("取消支付");
                    Gson gson = new Gson();
                    String json = gson.toJson(error);
                    handler.complete(json);
                }
            });
        }

        editDialogFragment.showDialog("tag", getSupportFragmentManager());
    }

    /**
     * 输入密码，需要自行判断其他对错后再调取
     */
    final void handlePasswordAfter(final String password, final Coin mBtyCoin) {
        // On a worker thread the password is encoded, the stored mnem is decrypted with it, and
        // the private key is chosen by wallet type: a private-key wallet uses
        // getPrivkey(password), an observe wallet gets no key, and any other wallet derives the
        // key from its chain and mnem. The key is stored in the static Coin.mPriv, which
        // signCallBack reads later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] passwordKey; String mnem;
                passwordKey = GoUtils.encodePassword(password);
                mnem = GoUtils.decryptMnem(passwordKey, mBtyCoin.getpWallet().getMnem());
                if (mBtyCoin.getpWallet().isPriKeyWallet()) {
                    mBtyCoin.mPriv = mBtyCoin.getPrivkey(password);
                } else if (mBtyCoin.getpWallet().isObserveWallet()) {
                    showToast(getString(R.string.wallet_no_bty));
                } else {
                    mBtyCoin.mPriv = mBtyCoin.getPrivkey(mBtyCoin.getChain(), mnem);
                }

                // Back on the UI thread, mNeedSign picks between continuing the signing flow and
                // returning the password and mnem to the page.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (mNeedSign) {
                            needSign();
                        } else {
                            // The reply is {"passwd":...,"seed":...}, with HTML escaping turned
                            // off so the values reach the page unchanged.
                            Map<String,String> result = new HashMap<>();

                            result.put("passwd",password);
                            result.put("seed",mnem);
                            String json = new GsonBuilder().disableHtmlEscaping().create().toJson(result);
                            mImportSeedFunction.complete(json);
                            mNeedSign = true;
                        }
                    }
                });
            }
        }).start();
    }

    // In caching mode (mCachePriv == 1) the key has just been derived for handleConfigPri, so that
    // request is answered with {"status":1}; in any other mode the pending transaction is signed.
    private void needSign() {
        if (mCachePriv == 1) {
            ConfigPrivRes configPrivRes = new ConfigPrivRes();
            configPrivRes.setStatus(1);
            String json = new Gson().toJson(configPrivRes);
            mConfigPrivFunction.complete(json);
        } else {
            signCallBack();
        }
    }

    // Works out the chain and coin name for the withhold lookup: when WalletDifferent.getCode() is
    // 1 it uses the fixed pair "game"/"GBTY", otherwise the platform and name of the first stored
    // BTY coin with treaty "2". If either value is empty, no request is sent and mWithHold stays
    // null.
    @Override
    protected void configWallets() {
        super.configWallets();
        String chain = null;
        String name = null;
        String treaty = "2";
        if (WalletDifferent.getCode() == 1) {
            chain = "game";
            name = "GBTY";
        } else {
            List<Coin> coins = LitePal.where("chain = ? and treaty = ?", "BTY", treaty).find(Coin.class);
            if(!ListUtils.isEmpty(coins)){
                chain = coins.get(0).getPlatform();
                name = coins.get(0).getName();
            }
        }
        Log.w("nyb","platform:"+chain+",coinName:"+name);
        if(!TextUtils.isEmpty(chain)&&!TextUtils.isEmpty(name)) {
            mDataManager.getWithHold(chain, name)
                    .enqueue(new BaseCallback<HttpResponse<WithHold>>() {
                        @Override
                        public void onLogicSuccess(Call<HttpResponse<WithHold>> call, Response<HttpResponse<WithHold>> response) {
                            mWithHold = response.body().getData();
                        }
                    });
        }
    }

    // mNeedSign is set to false before the prompt so that handlePasswordAfter returns the seed.
    // Only a wallet that is neither an observe wallet nor a private-key wallet goes on; for any
    // other the user sees a toast and the handler is left waiting.
    public void handleImportSeed(CompletionHandler<String> handler) {
        mImportSeedFunction = handler;
        mNeedSign = false;
        Coin mBtyCoin = GoGameUtils.getBtyCoin(this);
        if (mBtyCoin != null && mBtyCoin.getpWallet() != null && !mBtyCoin.getpWallet().isObserveWallet()
                && !mBtyCoin.getpWallet().isPriKeyWallet()) {
            checkWalletPassword(handler);
            return;
        }
        showToast(getString(R.string.wallet_no_bty));
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(DWebView webView) {
        // payHandler and mWebView are set first, because the bridges and payment callbacks
        // registered below use them.
        payHandler = new PayHandle();
        mWebView = webView;
        // Js端调用
        webView.addJavascriptObject(new AndroidWebBridge(this, webView), null);

        // h5端调用
        webView.addJavascriptInterface(new NativeWebBridge(), "bwallet");

        // The marker is appended before any page loads, so every request already carries it.
        setUserAgent(webView);
        CookieManager.getInstance().setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        WebSettings settings = webView.getSettings();
        // A text zoom of 100 keeps page font sizes independent of the system font scale.
        settings.setTextZoom(100);
        webView.setScrollbarFadingEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        webView.setDownloadListener(new WebViewDownloadListener());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("https://api.megvii.com/faceid/lite/do")){
                    mIsFace=true;
                }
                if (urlCanLoad(url.toLowerCase())&&!new PayTask(BaseWebActivity.this).payInterceptorWithUrl(url,true,new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                })) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The first page that starts loading sets the home host; every later page only
                // updates mPageHost, which isHomePage compares with it.
                mPageHost = Uri.parse(url).getHost();
                if (mHomeHost == null) {
                    mHomeHost = mPageHost;
                }
            }

            private boolean urlCanLoad(String url) {
                return url.startsWith("http://")
                        || url.startsWith("https://")
                        || url.startsWith("ftp://")
                        || url.startsWith("file://");
            }

            // The progress bar is looked up by id and may be missing from a subclass layout, hence
            // the null check.
            public void onPageFinished(WebView view, String url){

                super.onPageFinished(view, url);

                ProgressBar pbLoading = findViewById(R.id.webViewProgressBar);
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
            }
        });

        // configWallets runs only after the clients are in place; its network result arrives
        // asynchronously.
        configWallets();

        mWebView.setWebChromeClient(new WebChromeClient() {

            private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                if (mIsFace) {
                    recordVideo();
                } else {
                    choosePhoto();
                }
            }

            // At 100 the bar is hidden; any lower value shows it and sets its progress, so a
            // reload after completion shows it again.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                ProgressBar mProgressBar = findViewById(R.id.webViewProgressBar);
                if (mProgressBar != null) {
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        mProgressBar.setProgress(newProgress);//设置进度值
                    }
                }

            }

            // For Android  >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app has taken the callback, which then
                // must receive exactly one onReceiveValue call; the request-code paths in
                // onActivityResult take care of that.
                mUploadMessageForAndroid5 = filePathCallback;
                if (mIsFace) {
                    recordVideo();
                } else {
                    choosePhoto();
                }
                return true;
            }
        });
    }

    // Downloads aren't handled in-app; the URL is logged and handed to an external browser.
    private class WebViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.e(TAG, "--- onDownloadStart --- url = " + url +
                    ", userAgent = " + userAgent + ", contentDisposition = " + contentDisposition +
                    ", mimetype = " + mimetype + ", contentLength = " + contentLength);
            downloadByBrowser(url);
        }
    }

    // Opens the URL with ACTION_VIEW in the browsable category; if no app can handle it,
    // startActivity throws ActivityNotFoundException.
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    // Appends ";wallet;<versionName>" to the default user agent, so pages can match the ";wallet;"
    // marker and read the app version.
    private void setUserAgent(DWebView webView) {
        String userAgentString = webView.getSettings().getUserAgentString();
        userAgentString = userAgentString + ";wallet;" + AppUtils.getVersionName(mContext);
        webView.getSettings().setUserAgentString(userAgentString);
    }

    // Methods marked @JavascriptInterface are called on a WebView background thread. toPay parses
    // a Pay JSON: type 1 starts wxPay and type 2 starts aliPay with payHandler, while any other
    // type is ignored. Results come back through WxPayEvent or PayHandle as
    // javascript:toPayResult(code).
    class NativeWebBridge {
        @JavascriptInterface
        public void toPay(String pay) {
            Gson gson = new Gson();
            Pay paySdk = gson.fromJson(pay, Pay.class);
            if (paySdk.getType() == 1) {
                PayManagerKt.wxPay(BaseWebActivity.this,paySdk.getWxPayInfo());
            }else if (paySdk.getType() == 2) {
                PayManagerKt.aliPay(BaseWebActivity.this,paySdk.getAliPayInfo(),payHandler,SDK_PAY_FLAG);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when there is no earlier page does the normal
        // back handling run.
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWebView != null) {
            // A new intent delivered to this running activity reloads the current page instead of
            // opening a new one.
            mWebView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxEvent(WxPayEvent event) {
        // The event code is placed straight into the script call, for example toPayResult(0).
        mWebView.loadUrl("javascript:toPayResult(" + event.getCode() + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CaptureEvent event) {
        int requestCode = event.getRequestCode();
        String msg = event.getResult();

        // Only scan results with the scan request code complete mScanFunction; results for other
        // request codes are ignored.
        if (requestCode == CaptureCustomActivity.Companion.getScanRequestCode()) {
            mScanFunction.complete(msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens once, in onStart, and unregistration only in onDestroy, so events
        // still arrive while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mWebView != null) {
            // clearCache(true) removes disk cache files as well as the in-memory cache.
            mWebView.clearCache(true);
        }
    }

    // Left empty here; being public and non-final, it can be overridden to show the page title.
    public void setWebTitle(String title) {
    }

    /**
     * 当前页面是否在首个页面的域名下
     */
    public boolean isHomePage() {
        // Hosts are compared for exact equality: with a home host of "a.example" and a page host
        // of "pay.a.example" this returns false, and it also returns false before any page has
        // started.
        return mHomeHost != null && mHomeHost.equals(mPageHost);
    }

    // Needs a hosted login: without one the user sees a toast and the handler isn't stored.
    // Otherwise a fixed, non-cancellable dialog collects the code, and a finished entry goes to
    // checkPassword. The close button only dismisses the dialog and leaves the page unanswered.
    public void handleCheckPayPwd(Object msg,CompletionHandler<String> handler) {
        if(CacheManager.newInstance().getLogin(this)==null){
            ToastUtils.show(this,"请先登录托管账户");
            return ;
        }
        mCheckPayPwdFunction = handler;
        payDialog = new AlertDialog.Builder(this).create();
        payDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_pwd,null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        VerificationCodeView vc_code = view.findViewById(R.id.ll_pwd);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        vc_code.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                checkPassword(content);
            }

            @Override
            public void onFocusChange() {

            }
        });
        payDialog.setView(view);
        // ViewsKt.configWindow places the dialog window in the centre; it is called before show()
        // so the layout applies when the dialog first appears.
        ViewsKt.configWindow(payDialog,Gravity.CENTER);
        payDialog.show();
    }

    // On invalid JSON a toast is shown and the method returns; the handler has already been stored
    // but isn't completed. With a cached key it signs at once, otherwise it goes through the
    // password prompt first.
    public void handleSign(Object msg, CompletionHandler<String> handler) {
        mHandleSignFunction = handler;

        try {
            Gson gson = new Gson();
            mCreateTransaction = gson.fromJson(msg.toString(), CreateTransaction.class);
        } catch (Exception e) {
            ToastUtils.show(mContext, "传入json格式错误");
            return;
        }

        if (mCachePriv == 1) {
            signCallBack();
        } else {
            checkWalletPassword(handler);
        }
    }

    public void handleSignTxGroup(Object msg, CompletionHandler<String> handler) {
        mHandleSignTxGroupFunction = handler;

        try {
            Gson gson = new Gson();
            mCreateTransaction = gson.fromJson(msg.toString(), CreateTransaction.class);
        } catch (Exception e) {
            ToastUtils.show(mContext, "传入json格式错误");
            return;
        }

        // txGroup is set only after a successful parse, so a malformed group request leaves it
        // unchanged.
        txGroup = true;

        if (mCachePriv == 1) {
            signCallBack();
        } else {
            checkWalletPassword(handler);
        }
    }

    // Signs mCreateTransaction with the key in Coin.mPriv and completes either the group handler
    // or the single handler with {"signHash":"..."}.
    private void signCallBack() {
        if (txGroup) {
            if (mWithHold == null) {
                ToastUtils.show(mContext, "配置错误");
                txGroup = false;
                return;
            }
        }

        String createHash = mCreateTransaction.getCreateHash();
        String signHash;

        // The fee multiplier is the number of comma-separated hashes plus two: "a,b,c" gives 3 + 2
        // = 5, and a hash with no comma gives 3. Since split drops trailing empty strings, "a,"
        // yields ["a"] and also gives 3.
        int count = 3;
        if (createHash.contains(",")) {
            String[] split = createHash.split(",");
            if (!ArrayUtils.isEmpty(split)) {
                count = split.length + 2;
            }
        }
        // The decoded bytes are used only by the single-transaction branch below.
        byte[] decode = GoUtils.decodeHash(createHash);

        // Gson leaves a withhold field that is missing from the JSON at 0, so any group request
        // except one with an explicit -1 passes the withhold private key as the second key to
        // signTxGroup.
        String priKey = Coin.mPriv;
        if (txGroup && mCreateTransaction.getWithhold() != -1) {
            priKey = mWithHold.getPrivate_key();
        }

        if (txGroup) {
            // The fee passed is mWithHold.getBtyFee() times count; for example a fee of 0.01 with
            // count 5 passes 0.05.
            signHash = GoUtils.signTxGroup(mCreateTransaction.getExer(), createHash, Coin.mPriv,
                    priKey, mWithHold.getBtyFee() * count);

        } else {
            signHash = GoUtils.signRawTransaction("BTY", decode, Coin.mPriv);
        }

        SignTransaction transaction = new SignTransaction();
        transaction.setSignHash(signHash);
        String json = new Gson().toJson(transaction);
        if (txGroup) {
            mHandleSignTxGroupFunction.complete(json);
        } else {
            mHandleSignFunction.complete(json);
        }

        // Reset on the normal path so that a later handleSign call signs a single transaction.
        txGroup = false;
    }

    // Only stores the handler; the scan itself is started elsewhere and its result arrives through
    // CaptureEvent in onMessageEvent.
    public void handleScanQRCode(CompletionHandler<String> handler) {
        mScanFunction = handler;
    }

    // Gson model of the sign request: createHash may hold several hashes separated by commas, and
    // withhold == -1 keeps the user's own key as the second key.
    static class CreateTransaction {
        private String createHash;
        private String exer;
        private int withhold;


        public String getCreateHash() {
            return createHash;
        }

        public String getExer() {
            return exer;
        }

        public int getWithhold() {
            return withhold;
        }

        public void setCreateHash(String createHash) {
            this.createHash = createHash;
        }

        public void setExer(String exer) {
            this.exer = exer;
        }

        public void setWithhold(int withhold) {
            this.withhold = withhold;
        }
    }

    // Gson model of the sign reply, serialised as {"signHash":"..."}.
    static class SignTransaction {
        private String signHash;

        public String getSignHash() {
            return signHash;
        }

        public void setSignHash(String signHash) {
            this.signHash = signHash;
        }
    }

    // On invalid JSON a toast is shown but mCachePriv keeps its previous value, and the steps
    // below still run. A value of 1 starts the password prompt, answered later by needSign with
    // {"status":1}; -1 clears the static key without completing the handler; any other value, such
    // as the 0 Gson uses for a missing field, does nothing.
    public void handleConfigPri(Object msg, CompletionHandler<String> handler) {
        mConfigPrivFunction = handler;
        try {
            Gson gson = new Gson();
            ConfigPriv configPriv = gson.fromJson(msg.toString(), ConfigPriv.class);
            mCachePriv = configPriv.getCachePriv();
        } catch (Exception e) {
            ToastUtils.show(mContext, "传入json格式错误");
        }

        if (mCachePriv == 1) {
            checkWalletPassword(handler);
        } else if (mCachePriv == -1) {
            Coin.mPriv = "";
        }
    }

    // Gson model of the caching request; cachePriv is 1 to keep the derived key and -1 to drop it.
    static class ConfigPriv {
        private int cachePriv;

        public int getCachePriv() {
            return cachePriv;
        }

        public void setCachePriv(int cachePriv) {
            this.cachePriv = cachePriv;
        }
    }

    // Reply model; needSign sends it with status 1 once the key has been derived and kept.
    static class ConfigPrivRes {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    // The blocking UDP scan runs on the io scheduler and its single result is delivered on the
    // main thread. Only the most recent handler is completed, and only once deviceListComplete has
    // been set.
    public void handleGetDeviceList(CompletionHandler<String> handler) {
        mGetDeviceFunction = handler;

        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        waitPaiConnect(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String pais) throws Exception {
                        if(deviceListComplete) {
                            Log.d("nyb", "handleGetDeviceList:" + pais);
                            mGetDeviceFunction.complete(pais);
                        }
                    }
                });
    }

    // Set to true by waitPaiConnect when the list is finished; nothing shown here sets it back to
    // false.
    boolean deviceListComplete;

    // Binds UDP port 8804 and blocks on receive. Each datagram from an IP not seen before adds a
    // Pai, with the payload as its serial; the first datagram from an IP already in the list ends
    // the scan and emits the list. For senders A, B, A the emitted list is [A, B]. Receive errors
    // are logged and the loop continues; if the bind fails, nothing is emitted.
    private void waitPaiConnect(ObservableEmitter<String> e){

        // A 1024-byte buffer; longer datagrams are cut to this size, and the same packet object is
        // reused for every receive.
        byte[] data = new byte[1024];
        List<Pai> paiList = new ArrayList<>();
        DatagramSocket sock = null;

        try {
            sock = new DatagramSocket(8804);
            DatagramPacket dpk = new DatagramPacket(data, data.length);
            while (true) {//无限循环
                try {
                    sock.receive(dpk);//阻塞式接收

                    // Only getLength() bytes are decoded, so leftover bytes from an earlier,
                    // longer datagram in the shared buffer aren't included.
                    String s = new String(dpk.getData(), 0, dpk.getLength(), "UTF-8");
                    Log.v("tag", "address : " + dpk.getAddress().toString() + ", port : " + dpk.getPort() + ", data : " + s);
                    String pairAddress = dpk.getAddress().toString();

                    if (!TextUtils.isEmpty(pairAddress)) {
                        Pai pai = new Pai();
                        // getAddress().toString() gives "hostname/ip", with an empty hostname when
                        // none is known, so substring(1) turns "/<ip>" into "<ip>".
                        pai.setIp(pairAddress.substring(1));
                        pai.setSerial(s);
                        if (!containsIp(paiList, pai.getIp())) {
                            paiList.add(pai);
                        } else {
                            // 同一设备再次出现时，认为已收集完毕
                            deviceListComplete = true;
                            e.onNext(new Gson().toJson(paiList));
                            break;
                        }
                    }

                } catch (IOException er) {
                    er.printStackTrace();
                }
            }
        } catch (SocketException er) {
            er.printStackTrace();
        } finally {
            if (sock != null) {
                sock.close();
            }
        }
    }

    // A linear search over the collected devices, comparing IP strings exactly.
    private boolean containsIp(List<Pai> paiList, String ipAddress) {
        boolean result = false;
        for (Pai pai : paiList) {
            if (pai.getIp().equals(ipAddress)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // If the phone-state permission is already granted, the device id is built at once; otherwise
    // it is built in onPermissionsGranted once the permission arrives.
    protected void requestPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            mPhoneId = initUUId();
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_CONTENT,
                    RC_PHONE_STATE,
                    Manifest.permission.READ_PHONE_STATE);
        }
    }

    private void selectImage() {
        if (EasyPermissions.hasPermissions(BaseWebActivity.this, Manifest.permission.CAMERA)) {
            doSelectImage();
        } else {
            // Recording 2 lets onPermissionsGranted resume image selection after the camera
            // permission has been granted.
            mGotoWhere = 2;
            EasyPermissions.requestPermissions(this, PERMISSION_CONTENT,
                    RC_CAMERA,
                    Manifest.permission.CAMERA);
        }
    }

    // The path is saved first because onActivityResult later checks this file to decide whether a
    // photo was taken.
    public void takePhoto(String outputImagePath) {
        this.outputImagePath = outputImagePath;
        if (EasyPermissions.hasPermissions(BaseWebActivity.this, Manifest.permission.CAMERA)) {
            doTakePhoto(outputImagePath);
        } else {
            mGotoWhere = 1;
            EasyPermissions.requestPermissions(this, PERMISSION_CONTENT,
                    RC_CAMERA,
                    Manifest.permission.CAMERA);
        }
    }
    // Shows a full-width dialog at the bottom of the screen with "take photo" and "select photo"
    // options; each option closes the dialog before starting its flow.
    public void choosePhoto() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_takephoto, null);
        dialog.setView(view);
        AlertDialog alertDialog = dialog.create();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        // The window padding and layout params are set after show() so that the dialog spans the
        // screen width at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
        dialogWindow.setAttributes(lp);

        TextView tv_take_photo = view.findViewById(R.id.tv_take_photo);
        TextView tv_select_photo = view.findViewById(R.id.tv_select_photo);
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Every capture uses the same output_image.jpg in the external cache directory, so
                // each new photo replaces the previous one.
                String outputImagePath = new File(getExternalCacheDir().getAbsolutePath(), "output_image.jpg").getAbsolutePath();
                takePhoto(outputImagePath);
            }
        });
        tv_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                selectImage();
            }
        });
        // Cancelling the dialog, for example with back or a touch outside it, answers the pending
        // Android 5 callback with null so that the WebView can open a chooser again.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
                alertDialog.dismiss();
            }
        });
    }

    private void doSelectImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");

            Intent intent = new Intent(Intent.ACTION_CHOOSER);
            intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

            startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE_FOR_ANDROID_5);
        } else {
            //5.0以下
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_SELECT_IMAGE);
        }
    }

    private void doTakePhoto(String outputImagePath) {
        File outputImage = new File(outputImagePath);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(BaseWebActivity.this, getApplicationContext().getPackageName() + ".fileProvider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? REQUEST_CODE_TAKE_PHOTO_FOR_ANDROID_5 : REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // After the camera permission is granted, mGotoWhere picks which flow to resume. Case 1
        // rebuilds the same cache-directory path that choosePhoto uses; any request code other
        // than RC_CAMERA builds mPhoneId.
        if (requestCode == RC_CAMERA) {
            switch (mGotoWhere) {
                case 1:
                    doTakePhoto(new File(getExternalCacheDir().getAbsolutePath(), "output_image.jpg").getAbsolutePath());
                    break;

                case 2:
                    doSelectImage();
                    break;

                case 3:
                    doRecordVideo();
                    break;

                default:
                    break;
            }
        } else {
            mPhoneId = initUUId();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The pending chooser is answered with null so that the WebView isn't left waiting; a
        // permanent denial also shows the dialog that points the user to settings.
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new PermissionManager(this).showPermissionDialog(PERMISSION_CONTENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch answers its upload callback once and then clears it; a branch returns early
        // when no callback is waiting.
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMAGE:
                // Android 5.0以下
                if (mUploadMessage == null) {
                    return;
                }
                Uri result = null;

                // A cancelled pick, or one without data, sends null, which the pre-5.0 callback
                // accepts as "nothing chosen".
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }

                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;

            // 选择相册返回路径
            case REQUEST_CODE_SELECT_IMAGE_FOR_ANDROID_5:

                // Android 5.0以上
                if (mUploadMessageForAndroid5 == null) {
                    return;
                }

                Uri result5 = null;

                if (data != null && resultCode == RESULT_OK) {
                    result5 = data.getData();
                }

                // The Android 5 callback receives an empty array rather than null when nothing was
                // chosen.
                if (result5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result5});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }

                mUploadMessageForAndroid5 = null;
                break;

            // 返回拍照路径
            case REQUEST_CODE_TAKE_PHOTO:
                Uri takeUri = null;
                // Success is judged by the file length rather than resultCode: doTakePhoto left
                // the file empty, so an abandoned capture still has length 0 and yields null.
                if (new File(outputImagePath).length() > 0) {
                    takeUri = Uri.fromFile(new File(outputImagePath));
                }
                if (mUploadMessage == null) {
                    return;
                }
                mUploadMessage.onReceiveValue(takeUri);
                mUploadMessage = null;
                break;

            case REQUEST_CODE_TAKE_PHOTO_FOR_ANDROID_5:
                Uri photoUri = null;
                if (new File(outputImagePath).length() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", new File(outputImagePath));
                    } else {
                        photoUri = Uri.fromFile(new File(outputImagePath));
                    }
                }
                if (mUploadMessageForAndroid5 == null) {
                    return;
                }
                mUploadMessageForAndroid5.onReceiveValue(photoUri != null ? new Uri[]{photoUri} : new Uri[]{});
                mUploadMessageForAndroid5 = null;
                break;

            case VIDEO_REQUEST:
                // The check for a waiting callback depends on the Android version, but the result
                // below is delivered only to the Android 5 callback.
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                    if (mUploadMessage==null){
                        return;
                    }
                }else {
                    if (mUploadMessageForAndroid5==null){
                        return;
                    }
                }
                Uri videoResult = null;

                if (data != null && resultCode == RESULT_OK) {
                    videoResult = data.getData();
                }
                // A successful recording sends its data URI when there is one and an empty array
                // otherwise; any other result code sends an empty array.
                if (mUploadMessageForAndroid5!=null){
                    if (resultCode==RESULT_OK){
                        mUploadMessageForAndroid5.onReceiveValue(videoResult != null ? new Uri[]{videoResult} : new Uri[]{});
                        mUploadMessageForAndroid5=null;
                    }else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                        mUploadMessageForAndroid5=null;
                    }
                }
                break;
            default:
                break;
        }
    }

    // Records 3 in mGotoWhere so that onPermissionsGranted resumes video capture after the camera
    // permission has been granted.
    private void recordVideo() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            doRecordVideo();
        } else {
            mGotoWhere = 3;
            EasyPermissions.requestPermissions(this,
                    PERMISSION_CONTENT,
                    RC_CAMERA,
                    Manifest.permission.CAMERA);
        }
    }
    private void doRecordVideo() {
      Intent intent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
      // EXTRA_VIDEO_QUALITY 1 asks for high quality, and EXTRA_DURATION_LIMIT limits the recording
      // to 10 seconds.
      intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
      //限制时长
      intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,10);

        startActivityForResult(intent,VIDEO_REQUEST);
    }

    // Runs on the main thread where initWebView created it. A pay result whose resultStatus is
    // "9000" calls toPayResult(0), and any other status calls toPayResult(-2); auth results are
    // only logged.
    class PayHandle extends Handler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    mWebView.loadUrl("javascript:toPayResult(" + 0 + ")");
                } else {
                    mWebView.loadUrl("javascript:toPayResult(" + -2 + ")");
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();
                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Log.v("tag", getString(R.string.auth_success));
                } else {
                    // 其他状态值则为授权失败
                    Log.v("tag", getString(R.string.auth_failed));
                }
            }
        }
    }

    // Shares a web card (link, title, thumbnail resource, description) to the given platform;
    // failure and cancel show a long toast, while start and success do nothing.
    public void shareURL(String link, String shareTitle, int picRes, String shareDescription, SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(link);
        web.setTitle(shareTitle);
        web.setThumb(new UMImage(mContext, picRes));
        web.setDescription(shareDescription);

        ShareAction shareAction = new ShareAction(BaseWebActivity.this)
                .withMedia(web)
                .setPlatform(shareMedia);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                Toast.makeText(mContext, shareMedia + getString(R.string.my_share_failure) + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                Toast.makeText(mContext, getString(R.string.my_share_cancel), Toast.LENGTH_LONG).show();
            }
        });
        shareAction.share();
    }

    // Returns an empty string when the phone-state permission is missing. Otherwise the UUID's
    // high 64 bits are androidId.hashCode(), and its low 64 bits are tmDevice.hashCode() shifted
    // left 32 and ORed with tmSerial.hashCode(). Because of the "" + prefix, a null value becomes
    // the text "null" and still produces a hash.
    private String initUUId() {
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            //noinspection ConstantConditions
            tmDevice = "" + tm.getDeviceId();
            //noinspection ConstantConditions
            tmSerial = "" + tm.getSimSerialNumber();

            androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            return deviceUuid.toString();
        }
    }
}
