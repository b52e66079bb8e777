/*
 * Builds the app's HTTP stack: an OkHttp client with RetrofitFactory's interceptors and disk
 * cache, SSLSocketClient's TLS setup and fixed timeouts, wrapped in a Retrofit that converts JSON
 * with Gson. A caller passes newOkHttpBuilder's result to buildOkHttpClient, then hands that
 * client and a newRetrofitBuilder to createRetrofit, whose two-argument form falls back to
 * DepositApis.HOST.
 */
package com.bravarex.wallet.api;

import android.content.Context;

import com.bravarex.wallet.api.security.SSLSocketClient;
import com.bravarex.wallet.request.api.DepositApis;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description 初始化 retrofit
 */
public class AppClient {

    /**
     * Read only in buildOkHttpClient, where it locates the cache directory and feeds the network
     * check and the query-parameter values.
     */
    private Context context;

    public AppClient(Context context) {
        this.context = context;
    }

    public OkHttpClient.Builder newOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    public Retrofit.Builder newRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    private Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient, String baseUrl) {
        return builder.baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient, String baseUrl) {
        return buildRetrofit(builder, okHttpClient, baseUrl);
    }

    public Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return buildRetrofit(builder, okHttpClient, DepositApis.HOST);
    }

    public OkHttpClient buildOkHttpClient(OkHttpClient.Builder builder) {
        RetrofitFactory factory = new RetrofitFactory();
        // Added first among the network interceptors, so it sees each request after the
        // application-level header interceptor has set Authorization, which is why
        // createLoggingInterceptor redacts that header.
        builder.addNetworkInterceptor(factory.createLoggingInterceptor());

        // The same instance goes in at both levels: as an application interceptor it can force the
        // cache before OkHttp's cache lookup, and as a network interceptor its rewritten
        // Cache-Control is what the cache stores.
        Interceptor cacheInterceptor = factory.createCacheInterceptor(context);
        Cache cache = factory.createCache(context);
        //云端响应头拦截器，用来配置缓存策略
        builder.addNetworkInterceptor(cacheInterceptor);
        //在有网络和无网络的情况下你都可以拦截并设置
        builder.addInterceptor(cacheInterceptor);
        builder.sslSocketFactory(SSLSocketClient.createSslSocketFactory(), SSLSocketClient.createTrustManager());
        //host验证
        builder.hostnameVerifier(SSLSocketClient.createHostnameVerifier());
        builder.cache(cache);

        //请求头拦截器
        builder.addInterceptor(factory.createHeaderInterceptor());
        //请求参数拦截器
        builder.addInterceptor(factory.createQueryParamInterceptor(context));

        //设置超时
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        //错误重连
        builder.retryOnConnectionFailure(true);

        return builder.build();
    }
}
