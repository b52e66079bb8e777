/*
 * Declares a Retrofit service whose one call posts form fields and emits a response wrapping a
 * list of coin info.
 */
package com.tencent.qcloud.xiaozhibo.net;

import com.bravarex.base.net.model.HttpResponse;
import com.tencent.qcloud.xiaozhibo.bean.CoinInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiServise {

    String HOST = "https://api.host.example/red-packet/";

    /**
     * Each map entry is sent as one URL-encoded form field to the base URL itself.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<HttpResponse<List<CoinInfo>>> getCoinInfo(@FieldMap HashMap<String, Object> params);
}
