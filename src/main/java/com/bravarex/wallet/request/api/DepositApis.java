/*
 * Declares the Retrofit endpoints of the deposit service. They cover login, registration, binding
 * and password flows driven by SMS, voice or email codes, account and verification info, coin
 * lists, fees, balances, records, addresses, withdrawals and invite rewards. Each method only
 * builds a Call, and nothing is sent until the caller executes or enqueues it. Every response is
 * parsed into the shared HttpResponse envelope. Form endpoints send their @Field values as a
 * URL-encoded body, GET endpoints put @Query values in the URL, and some calls take an
 * Authorization header value as a parameter while others declare none.
 */
package com.bravarex.wallet.request.api;

import com.bravarex.base.config.EnvLibConfig;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.deposit.DepositSMS;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.wallet.bean.AddcoinTabBean;
import com.bravarex.wallet.bean.invite.InviteInfoBean;
import com.bravarex.wallet.bean.invite.InviteListBean;
import com.bravarex.wallet.bean.invite.RewardListBean;
import com.bravarex.wallet.deposit.model.DepositCoinAddress;
import com.bravarex.wallet.deposit.model.DepositCoinBean;
import com.bravarex.wallet.deposit.model.DepositCoinInfo;
import com.bravarex.wallet.deposit.model.DepositCoinInfoBean;
import com.bravarex.wallet.deposit.model.DepositIsRegister;
import com.bravarex.wallet.deposit.model.DepositLogout;
import com.bravarex.wallet.deposit.model.DepositRegister;
import com.bravarex.wallet.deposit.model.DepositTransaction;
import com.bravarex.wallet.deposit.model.DepositTransactionInfo;
import com.bravarex.wallet.deposit.model.ExternalUrl;
import com.bravarex.wallet.deposit.model.RedCoins;
import com.bravarex.wallet.deposit.model.Uid;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.request.response.model.AreaCode;
import com.bravarex.wallet.request.response.model.DepositFeeConfig;
import com.bravarex.wallet.request.response.model.DepositMiner;
import com.bravarex.wallet.request.response.model.VerifyInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DepositApis {

    /**
     * Interface fields are implicitly public static final, so HOST is a constant taken from
     * EnvLibConfig.
     */
    String HOST = EnvLibConfig.BASE_URL_DEPOSIT;

    @FormUrlEncoded
    @POST("/v1/user/login")
    Call<HttpResponse<DepositLogin>> login(@Field("reg_type") String regType,
                                           @Field("mobile") String mobile,
                                           @Field("area") String area,
                                           @Field("email") String email,
                                           @Field("code") String code,
                                           @Field("type") String type
    );

    @FormUrlEncoded
    @POST("/v1/user/login")
    Call<HttpResponse<DepositLogin>> login2(@Field("login_type") String loginType,
                                           @Field("mobile") String mobile,
                                           @Field("area") String area,
                                           @Field("email") String email,
                                           @Field("code") String code,
                                           @Field("type") String type,
                                           @Field("password") String password
    );

    /**
     * The request carries no body fields and no Authorization parameter of its own.
     */
    @POST("/v1/user/logout")
    Call<HttpResponse<DepositLogout>> logout();

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("/v1/send/sms")
    Call<HttpResponse<DepositSMS>> sendSMS(@Header("Authorization") String authorization,
                                           @Field("area") String area,
                                           @Field("mobile") String mobile,
                                           @Field("codetype") String codeType,
                                           @Field("param") String param,
                                           @Field("extend_param") String extendParam,
                                           @Field("businessId") String businessId,
                                           @Field("ticket") String ticket);


    /**
     * Takes the same fields as sendSMS minus param and extend_param, and returns the same
     * DepositSMS type.
     */
    @FormUrlEncoded
    @POST("/v1/send/voice")
    Call<HttpResponse<DepositSMS>> sendVoice(@Header("Authorization") String authorization,
                                             @Field("area") String area,
                                             @Field("mobile") String mobile,
                                             @Field("codetype") String codeType,
                                             @Field("businessId") String businessId,
                                             @Field("ticket") String ticket);

    /**
     * 发送邮件验证码
     */
    @FormUrlEncoded
    @POST("/v1/send/email")
    Call<HttpResponse<DepositSMS>> sendEmail(@Header("Authorization") String authorization,
                                             @Field("email") String email,
                                             @Field("codetype") String codeType,
                                             @Field("param") String param,
                                             @Field("extend_param") String extendParam,
                                             @Field("businessId") String businessId,
                                             @Field("ticket") String ticket);

    /**
     * The raw HttpResponse return declares no payload type, so callers learn the result only from
     * the envelope. It sends the same code and type pair that login, register and withdraw also
     * send.
     */
    @FormUrlEncoded
    @POST("/v1/send/pre-validate")
    Call<HttpResponse> codePreValidate(@Header("Authorization") String authorization,
                                       @Field("area") String area,
                                       @Field("mobile") String mobile,
                                       @Field("email") String email,
                                       @Field("codetype") String codeType,
                                       @Field("type") String type,
                                       @Field("code") String code);

    /**
     * This is a POST with no body and no Authorization parameter, unlike getInviteInfo, which
     * takes the header value explicitly.
     */
    @POST("/v1/user/info")
    Call<HttpResponse<DepositUser>> getUser();

    @GET("/v1/data/country")
    Call<HttpResponse<List<AreaCode>>> getCountry();

    @GET("/v1/coin/get-support")
    Call<HttpResponse<List<RedCoins>>> getSupportCoins();

    @FormUrlEncoded
    @POST("/v1/coin/index")
    Call<HttpResponse<DepositCoinInfoBean>> getDepositCoinInfo(@Field("names[]") List<String> names);

    /**
     * The coin is sent as name here and in getDepositMinerList, but as currency in the record,
     * assets and address queries.
     */
    @GET("/v1/coin/get-fee-config")
    Call<HttpResponse<DepositFeeConfig>> getDepositFeeConfig(@Query("name") String name);

    /**
     * The int paging values become query text; page 1 and size 20 go out as page=1&size=20 after
     * currency.
     */
    @GET("/v1/coin/get-record")
    Call<HttpResponse<DepositTransactionInfo>> getDepositTransaction(@Query("currency") String name, @Query("page") int page, @Query("size") int size);

    @GET("/v1/coin/assets")
    Call<HttpResponse<DepositCoinBean.DepositAsset>> getCoinAssets(@Query("currency") String name);

    @GET("/v1/coin/record-detail")
    Call<HttpResponse<DepositTransaction>> getDepositTransactionDetail(@Query("id") String id);

    /**
     * Unlike getDepositFeeConfig, this query also sends an address next to the coin name.
     */
    @GET("/v1/coin/get-new-fee")
    Call<HttpResponse<DepositMiner>> getDepositMinerList(@Query("name") String name, @Query("address") String address);

    @GET("/v1/coin/get-address")
    Call<HttpResponse<DepositCoinAddress>> getDepositCoinAddress(@Query("currency") String name);

    /**
     * Same method name as the POST getDepositCoinInfo above; Java tells the two apart by this
     * one's empty parameter list.
     */
    @GET("/v1/coin/home-page")
    Call<HttpResponse<DepositCoinInfo>> getDepositCoinInfo();

    /**
     * Amount and fee are strings, sent exactly as the caller formats them, with no numeric
     * conversion here. The raw HttpResponse return means success is read from the envelope alone.
     */
    @FormUrlEncoded
    @POST("/v1/coin/withdraw")
    Call<HttpResponse> depositWithDraw(@Field("currency") String currency, @Field("amount") String amount, @Field("fee") String fee, @Field("opp_address") String oppAddress, @Field("rid") String rid,
                                       @Field("mode") String mode,
                                       @Field("payword") String payword,
                                       @Field("code") String code,
                                       @Field("type") String type);

    /**
     * The Authorization value is passed per call. A null old_pay_password or other null argument
     * drops that field from the body.
     */
    @FormUrlEncoded
    @POST("/v1/user/set-pay-password")
    Call<HttpResponse<Uid>> setPayPassword(@Header("Authorization") String authorization,
                                           @Field("mode") String mode,
                                           @Field("type") String type,
                                           @Field("code") String code,
                                           @Field("old_pay_password") String oldPayPassword,
                                           @Field("pay_password") String payPassword);

    /**
     * Unlike setPayPassword, this takes no Authorization parameter and returns DepositLogin rather
     * than Uid.
     */
    @FormUrlEncoded
    @POST("/v1/user/set-password")
    Call<HttpResponse<DepositLogin>> setPassword(@Field("password") String password,
                                                 @Field("code") String code,
                                                 @Field("type") String type);

    @FormUrlEncoded
    @POST("v1/user/one-touch-login")
    Call<HttpResponse<DepositLogin>> oneTouchLogin(@Field("token") String token);

    /**
     * page and size are Strings here, unlike the int paging of getDepositTransaction; both end up
     * as query text.
     */
    @GET("v1/user/wallet-invite-reward")
    Call<HttpResponse<InviteListBean>> getInviteList(@Header("Authorization") String authorization, @Query("date") String date,
                                                     @Query("level") String level, @Query("page") String page, @Query("size") String size);

    /**
     * Scoped by a uid query, with the caller's Authorization value sent as the header.
     */
    @GET("v1/user/invite-reward-detail")
    Call<HttpResponse<List<RewardListBean>>> getRewardList(@Header("Authorization") String authorization, @Query("uid") String uid);

    @GET("v1/user/invite-info")
    Call<HttpResponse<InviteInfoBean>> getInviteInfo(@Header("Authorization") String authorization);

    /**
     * A null search leaves the parameter out of the URL entirely.
     */
    @GET("v1/coin/optional-currency-list")
    Call<HttpResponse<List<AddcoinTabBean>>> getRecommendCoinList(@Query("search") String search);

    @GET("v1/data/external-links")
    Call<HttpResponse<ExternalUrl>> externalLinks();

    /**
     * op_type carries the operation and optional_currency the value passed as coin_id. The
     * response payload is typed as a plain String.
     */
    @FormUrlEncoded
    @POST("v1/coin/modify-optional-currency")
    Call<HttpResponse<String>> setCoinOptional(@Field("op_type") String op_type, @Field("optional_currency") String coin_id);

    @GET("v1/certification/real-info")
    Call<HttpResponse<VerifyInfo>> getVerify();

    /**
     * Sends only pay_password, and the raw HttpResponse leaves the envelope as the only signal of
     * the result.
     */
    @FormUrlEncoded
    @POST("v1/user/validate-pay-password")
    Call<HttpResponse> validatePayPassword(@Field("pay_password") String password);

    /**
     * is reg
     */
    @FormUrlEncoded
    @POST("/v1/user/is-reg")
    Call<HttpResponse<DepositIsRegister>> isRegister(@Field("reg_type") String regType,
                                                   @Field("mobile") String mobile,
                                                   @Field("area") String area,
                                                   @Field("email") String email
    );

    /**
     * register
     */
    @FormUrlEncoded
    @POST("v1/user/reg")
    Call<HttpResponse<DepositRegister>> register(@Field("reg_type") String regType,
                                               @Field("mobile") String mobile,
                                               @Field("area") String area,
                                               @Field("email") String email,
                                               @Field("code") String code,
                                               @Field("type") String type
    );

    /**
     * find-password
     */
    @FormUrlEncoded
    @POST("/v1/user/retrieve-password")
    Call<HttpResponse<DepositLogin>> findPassword(@Field("retrieve_type") String retrieveType,
                                           @Field("area") String area,
                                           @Field("mobile") String mobile,
                                           @Field("code") String code,
                                           @Field("type") String type,
                                           @Field("email") String email,
                                           @Field("password") String password
    );

    /**
     * bind
    */
    @FormUrlEncoded
    @POST("/v1/user/bind")
    Call<HttpResponse<DepositLogin>> bind(@Field("bind_type") String bindType,
                                            @Field("area") String area,
                                            @Field("mobile") String mobile,
                                            @Field("code") String code,
                                            @Field("type") String type,
                                            @Field("email") String email);
}
