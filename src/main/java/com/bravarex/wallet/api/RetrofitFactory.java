/*
 * Supplies the parts AppClient plugs into its OkHttp client: a 50 MB disk cache, an interceptor
 * that rewrites cache rules by network state, one that appends client, version and token-balance
 * query parameters, a body-level logger, and one that adds the bearer token and device headers.
 * Each call returns a new object. The interceptors read network state, login, device and settings
 * values on each request, not when they are created.
 */
package com.bravarex.wallet.api;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.utils.ToolUtils;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.interceptor.MyHttpLoggingInterceptor;
import com.bravarex.wallet.utils.AppUtils;
import com.bravarex.wallet.utils.CoinUtils;
import com.bravarex.wallet.utils.common.LocalManageUtil;
import com.bravarex.wallet.utils.common.NetWorkUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * description 设置 client 的 Interceptors
 */
public class RetrofitFactory {

    /**
     * clientKey, versionKey and tokenBalanceKey are the query parameter names
     * createQueryParamInterceptor appends to each URL.
     */
    public static final String clientKey = "client";// 客户端类型
    public static final String versionKey = "version";// app版本
    public static final String functionKey = "function";
    public static final String tokenBalanceKey = "TokenBalance";

    public RetrofitFactory() {
        super();
    }

    /**
     * 创建okhttp的缓存对象
     *
     * @param context
     * @return Cache
     */
    public Cache createCache(Context context) {

        // The app-specific external cache is used only when shared storage is mounted and not
        // removable; otherwise the internal cache dir is used. The subdirectory is walletCache
        // either way.
        File cacheFile;
        // 外部缓存可用就使用外部的，不可用就使用内部的
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && !Environment.isExternalStorageRemovable()) {
            cacheFile = new File(context.getExternalCacheDir(), "walletCache");
        } else {
            cacheFile = new File(context.getCacheDir(), "walletCache");
        }
        // The size cap is 1024 * 1024 * 50 = 52,428,800 bytes (50 MiB). OkHttp evicts older
        // entries past it.
        return new Cache(cacheFile, 1024 * 1024 * 50);
    }

    /**
     * 对于请求处理的拦截器
     *
     * @param context
     * @return Interceptor
     */
    public Interceptor createCacheInterceptor(final Context context) {
        // At application level, the offline branch turns the request into FORCE_CACHE before the
        // cache is consulted. If nothing is stored, OkHttp answers with a 504 instead of using the
        // network. At network level, the rewritten response headers decide how the cache keeps the
        // body.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // create request
                Request request = chain.request();
                // 如果网络不可用
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    // 强制使用缓存
                    request = request
                            .newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                // get response
                Response response = chain.proceed(request);
                // 如果网络可用
                if (NetWorkUtils.isNetworkConnected(context)) {
                    // 定义缓存有效时间max-age
                    int ageSecond = 0;
                    // max-age=0 makes each stored response stale at once, so online calls go back
                    // to the server while the body stays on disk for offline use. Any header named
                    // wallet is dropped.
                    response = response
                            .newBuilder()
                            .header("Cache-Control", "public, max-age=" + ageSecond)
                            .removeHeader("wallet")
                            .build();
                } else {
                    // 定义缓存有效时间max-stale
                    int staleSecond = 60 * 60 * 24 * 28;
                    // Offline, cached responses are accepted up to 60*60*24*28 = 2,419,200 seconds
                    // (28 days) stale. Connectivity is checked again here, so a change during the
                    // call can take the other branch than the request did.
                    response = response
                            .newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + staleSecond)
                            .removeHeader("nyn").build();
                }
                return response;
            }
        };
    }

    /**
     * 对于请求过程的处理
     *
     * @param context
     * @return Interceptor
     */
    public Interceptor createQueryParamInterceptor(final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Runs on every call and keeps the method, body and headers. addQueryParameter
                // appends, so a URL that already carries one of these names ends up with both
                // values.
                Request oldRequest = chain.request();
                //新的请求
                HttpUrl httpUrl = oldRequest.url()
                        .newBuilder()
                        .addQueryParameter(clientKey, AppUtils.getClientType(context))
                        .addQueryParameter(versionKey, AppUtils.getVersion(context))
                        .addQueryParameter(tokenBalanceKey, AppUtils.getTokenBalance(context))
                        .build();
                return chain.proceed(oldRequest.newBuilder()
                        .url(httpUrl)
                        .build());
            }
        };
    }

    /**
     * 日志输出拦截器
     *
     * @return HttpLoggingInterceptor
     */
    public HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor instance = new HttpLoggingInterceptor();
        // BODY logs request and response lines, headers and full bodies. The Authorization value
        // seen here carries the bearer token, hence the redaction.
        instance.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 不在日志中输出登录凭证
        instance.redactHeader("Authorization");
        return instance;
    }

    public MyHttpLoggingInterceptor createAppLoggingInterceptor() {
        return new MyHttpLoggingInterceptor();
    }

    /**
     * 设置请求头
     * 根据具体接口的要求定制
     *
     * @return Interceptor
     */
    public Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                // The login is read from CacheManager per request, so a token saved or cleared
                // after the client is built applies to the next call. With no stored login or an
                // empty token, no Authorization header is sent at all.
                DepositLogin depositLogin = CacheManager.newInstance().getLogin(IApplication.getContext());
                String token = "";
                if (depositLogin != null) {
                    token = depositLogin.getToken();
                }
                if (!TextUtils.isEmpty(token)) {
                    // For example, a stored token abc is sent as "Bearer abc".
                    token = "Bearer " + token;
                }

                Request.Builder newBuilder = request.newBuilder();
                if (!TextUtils.isEmpty(token)) {
                    // header() replaces any existing value, so an Authorization set by the caller
                    // is overwritten whenever a token exists.
                    newBuilder.header("Authorization", token);
                }
                // Request.Builder changes in place. If a lookup such as the UUID or version call
                // throws, the headers set before it stay and the rest are skipped. The stack trace
                // is printed and the request still goes out.
                try {
                    // version is sent as versionName,versionCode (e.g. 2.1.0,21) and device as
                    // brand,model,release.
                    newBuilder.header("AppType", "TPOS")
                            .header("Content-Type", "application/json")
                            .header("Accept", "application/json")
                            .header("Fzm-Request-Source", "wallet")
                            .header("FZM-REQUEST-OS", "android")
                            .header("FZM-REQUEST-UUID", ToolUtils.getMyUUID(IApplication.getContext()))
                            .header("FZM-PLATFORM-ID", String.valueOf(WalletDifferent.getCode()))
                            .header("FZM-CURRENCY-ID", "" + CoinUtils.getMoneyId())
                            .header("lang", LocalManageUtil.getLanguage(IApplication.getContext()))
                            .header("version", ToolUtils.getVersionName(IApplication.getContext()) + "," + ToolUtils.getVersionCode(IApplication.getContext()))
                            .header("device", Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE)
                            .method(request.method(), request.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return chain.proceed(newBuilder.build());
            }
        };
    }
}
