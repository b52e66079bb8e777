/*
 * Builds a non-cancelable dialog whose layout holds a DWebView that loads a URL given to the
 * builder and shows a progress bar while it loads. Page script reaches native code through the
 * RedBridge object: it can ask for the cached login token, or hand back a URL, which closes the
 * dialog and forwards the URL to the registered listener. The builder's fields are shared with
 * that bridge, so setWebUrl must be called before create(), which assigns the dialog the bridge
 * later dismisses.
 */
package com.tencent.qcloud.xiaozhibo.anchor.screen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.tencent.qcloud.xiaozhibo.R;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class RedDialog extends Dialog {
    public RedDialog(Context context) {
        super(context);
    }

    public RedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Keeps the URL, the listener and the most recently created dialog; a second create() replaces
     * mRedDialog, so bridge calls then dismiss only the newer dialog.
     */
    public static class Builder {
        private Context                     context;
        private String                      url;
        private RedUrlListener             redUrlListener;
        private RedDialog                 mRedDialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Turns on cookies (third-party ones only from API 21), the JavaScript bridge, JavaScript
         * itself and DOM storage, then wires both clients to the progress bar in the given dialog
         * view.
         */
        private void configWebView(final DWebView mWebView, final View dialogView) {
            CookieManager.getInstance().setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
            mWebView.addJavascriptObject(new RedBridge(), null);
            setUserAgent(mWebView);
            mWebView.getSettings().setTextZoom(100);
            // 隐藏滚动条
            mWebView.setScrollbarFadingEnabled(true);
            // 允许访问文件
            mWebView.getSettings().setAllowFileAccess(true);
            // 打开dom存储api
            mWebView.getSettings().setDomStorageEnabled(true);
            // 打开地理位置api
            mWebView.getSettings().setGeolocationEnabled(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBlockNetworkImage(false);   //不阻止网络图片

            // Hides the bar once the page finishes, covering loads whose progress callbacks never
            // report exactly 100.
            mWebView.setWebViewClient(
                    new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            ProgressBar bar = dialogView.findViewById(R.id.webViewProgressBar);
                            if (bar != null) {
                                bar.setVisibility(View.GONE);
                            }
                        }
                    });

            // web Chrome Client
            mWebView.setWebChromeClient(
                    new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // 加载完成时隐藏进度条，否则显示当前进度
                            ProgressBar bar = dialogView.findViewById(R.id.webViewProgressBar);
                            if (bar != null) {
                                // For example, a progress of 40 shows the bar filled to 40, while
                                // 100 hides it.
                                if (newProgress == 100) {
                                    bar.setVisibility(View.GONE);
                                } else {
                                    bar.setVisibility(View.VISIBLE);
                                    bar.setProgress(newProgress);
                                }
                            }
                        }
                    });
        }
        /**
         * Appends the ";wallet;" marker only when the agent does not already end with it, so
         * calling this twice yields "…;wallet;" rather than "…;wallet;;wallet;".
         */
        private void setUserAgent(WebView mWebView) {
            String orgUA = mWebView.getSettings().getUserAgentString();
            String newUA = orgUA.endsWith(";wallet;") ? orgUA : orgUA + ";wallet;";
            mWebView.getSettings().setUserAgentString(newUA);
        }
        /**
         * Methods called from page script; they read the builder's fields at call time rather than
         * copying them.
         */
        class RedBridge {
            @JavascriptInterface
            public void getRedUrl(Object arg, CompletionHandler<String> handler) {
                // Dismisses the dialog first, then forwards the page's value as a string; a
                // missing dialog or listener simply skips that step.
                String redUrl = arg.toString();
                if (mRedDialog!=null){
                    mRedDialog.dismiss();
                }
                if (redUrlListener!=null){
                    redUrlListener.getUrl(redUrl);
                }
            }
            @JavascriptInterface
            public void getToken(Object arg, CompletionHandler<String> handler) {
                // Replies with the cached login's token, or with the string "401" when no login is
                // cached.
                DepositLogin login = CacheManager.newInstance().getLogin(context);
                if (login != null) {
                    handler.complete(login.getToken());
                } else {
                    handler.complete("401");
                }
            }
        }

        /**
         * mRedDialog is assigned before the page loads so that bridge calls arriving during or
         * after the load can dismiss it; url is read here, so it must already be set.
         */
        public RedDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mRedDialog = new RedDialog(context, R.style.Dialog);
            View dialogView = inflater.inflate(R.layout.dialog_webview, null);
            mRedDialog.addContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView close = dialogView.findViewById(R.id.iv_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRedDialog.dismiss();
                }
            });
            DWebView mRedWebView = dialogView.findViewById(R.id.web_red);
            setUserAgent(mRedWebView);
            configWebView(mRedWebView, dialogView);
            mRedWebView.loadUrl(url);
            mRedDialog.setContentView(dialogView);
            // The back key no longer cancels the dialog; it closes through the close icon or the
            // getRedUrl bridge call.
            mRedDialog.setCancelable(false);
            return mRedDialog;
        }
        /**
         * The listener is looked up when the page calls getRedUrl, so it may be set before or
         * after create().
         */
        public void setRedUrlListener(RedUrlListener redUrlListener) {
            this.redUrlListener = redUrlListener;
        }
        public void setWebUrl(String url) {
            this.url = url;
        }
        /**
         * Receives the value the page passed to getRedUrl, after the dialog has been dismissed.
         */
        public interface RedUrlListener {
            void getUrl(String redUrl);
        }
    }
}
