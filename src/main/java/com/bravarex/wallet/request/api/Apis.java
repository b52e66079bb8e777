package com.bravarex.wallet.request.api;

import com.bravarex.wallet.bean.BannerBean;
import com.bravarex.wallet.bean.CarUser;
import com.bravarex.wallet.bean.CoinBalance;
import com.bravarex.wallet.bean.CoinPrice;
import com.bravarex.wallet.bean.explore.ExploreBean;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.Notice;
import com.bravarex.wallet.db.entity.Notices;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.request.response.model.AppVersion;
import com.bravarex.wallet.request.response.model.WithHold;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service of the wallet backend (base URL ApiEnv.getBaseUrl()). Kotlin repositories can
 * call these from a coroutine with retrofit2's Call.await().
 */
public interface Apis {

    /** Binds the wallet's addresses ("chain,address" each) to the user identified by the DES-encrypted sign. */
    @FormUrlEncoded
    @POST("v1/wallet/bind-addresses")
    Call<HttpResponse<String>> bindAddresses(@Field("platform_id") int platformId,
                                             @Field("type") int type,
                                             @Field("addresses[]") List<String> addresses,
                                             @Field("sign") String sign);

    /** Notices for the wallet home: mode 1 banner, mode 2 popup. */
    @GET("v1/notice/list")
    Call<HttpResponse<Notices>> getNotices(@Query("lang") int lang,
                                           @Query("types") int types,
                                           @Query("mode") int mode);

    @GET("v1/notice/page")
    Call<HttpResponse<Notices>> getNoticeList(@Query("page") int page,
                                              @Query("limit") int limit,
                                              @Query("type") int type);

    @GET("v1/notice/detail")
    Call<HttpResponse<Notice>> getNoticeDetail(@Query("id") int id);

    /** The fee payer (withhold) for a platform's coin. */
    @GET("v1/coin/withhold")
    Call<HttpResponse<WithHold>> getWithHold(@Query("platform") String platform,
                                             @Query("coin_name") String coinName);

    /** Prices and fiat rates of the named coins. */
    @FormUrlEncoded
    @POST("v1/coin/prices")
    Call<HttpResponse<List<CoinPrice>>> getCoinPrices(@Field("names[]") List<String> names);

    /** Balances of coins, each given as "chain,name,address". */
    @FormUrlEncoded
    @POST("v1/coin/balances")
    Call<HttpResponse<List<CoinBalance>>> getBalances(@Field("coins[]") List<String> coins);

    /** The chains (main coins) the backend supports. */
    @GET("v1/coin/supported-chain")
    Call<HttpResponse<List<Coin>>> getSupportedChain();

    /** A replacement wallet-backend host, or empty. */
    @GET("v1/app/host")
    Call<HttpResponse<String>> getHost();

    /** The latest version for the platform; data is null when there is none. */
    @GET("v1/app/version")
    Call<HttpResponse<AppVersion>> getUpdate(@Query("type") int type,
                                             @Query("platform_id") String platformId);

    @GET("v1/explore/banners")
    Call<HttpResponse<List<BannerBean>>> getBanner(@Query("type") int type);

    @GET("v1/explore/apps")
    Call<HttpResponse<List<ExploreBean>>> getExploreList();

    @GET("v1/user/car-user")
    Call<HttpResponse<CarUser>> carUser();
}
