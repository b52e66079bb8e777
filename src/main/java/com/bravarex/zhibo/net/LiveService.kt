/*
 * Retrofit suspend endpoints for live streaming: applying to go live, reading categories,
 * applications, charge info and banners, and uploading a cover image as a multipart request. Each
 * call returns an HttpResponse wrapper, and list results come inside LiveWrapped.
 */
package com.bravarex.zhibo.net

import com.bravarex.base.net.model.HttpResponse
import com.bravarex.zhibo.LiveBannar
import com.bravarex.zhibo.LiveCategory
import com.bravarex.zhibo.LiveCharge
import com.bravarex.zhibo.LiveRoom
import com.bravarex.zhibo.LiveWrapped
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface LiveService {

    /**
     * 开播申请
     */
    @POST("goapi/interface/live")
    suspend fun applyLive(@Body body: RequestBody): HttpResponse<Any>

    /**
     * 直播分类
     */
    @GET("goapi/interface/live-categories")
    suspend fun getCategories(): HttpResponse<LiveWrapped<LiveCategory>>

    /**
     * 申请列表
     * @param page 页码
     * @param status 审核状态
     */
    @GET("goapi/interface/live")
    suspend fun getLiveList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("status") status: Int,
        @Query("apply_id") applyId: Int
    ): HttpResponse<LiveWrapped<LiveRoom>>

    /**
     * Takes no parameters, and the response is a single LiveCharge rather than a wrapped list.
     */
    @GET("goapi/interface/live-charge")
    suspend fun applyLiveCharge(): HttpResponse<LiveCharge>

    /**
     * Pages through banners with the same page and size query pair that getLiveList sends.
     */
    @GET("goapi/interface/live-banners")
    suspend fun liveBanners(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): HttpResponse<LiveWrapped<LiveBannar>>

    /**
     * 上传直播封面
     */
    @Multipart
    @POST("interface/oss/upload")
    suspend fun uploadCoverImg(
            @Part type:MultipartBody.Part,
            @Part file:MultipartBody.Part):HttpResponse<String>

}
