package com.bravarex.wallet.manager;

import android.content.Context;

import com.bravarex.wallet.api.ApiEnv;
import com.bravarex.wallet.api.AppClient;
import com.bravarex.wallet.mvp.DataManager;
import com.bravarex.wallet.request.api.Apis;
import com.bravarex.wallet.request.api.DepositApis;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 请求管理，统一构建 DataManager
 */

public class RequestManager {
    /**
     * 构建 DataManager
     *
     * @param context 上下文
     * @return DataManager 对象
     */
    public DataManager createDataManager(Context context) {
        // Both Retrofit instances share one builder and one OkHttpClient. Only the main one is
        // given ApiEnv's base URL; the two-argument createRetrofit gives the deposit one DepositApis.HOST.
        AppClient appClient = new AppClient(context);
        Retrofit.Builder builder = appClient.newRetrofitBuilder();
        OkHttpClient noBaseUrlClient = appClient.buildOkHttpClient(appClient.newOkHttpBuilder());
        Retrofit retrofit = appClient.createRetrofit(builder, noBaseUrlClient, ApiEnv.getBaseUrl());
        Retrofit depositRetrofit = appClient.createRetrofit(builder, noBaseUrlClient);
        Apis apis = retrofit.create(Apis.class);
        DepositApis depositApis = depositRetrofit.create(DepositApis.class);
        return new DataManager(apis, depositApis);
    }
}
