/*
 * Wraps each live-streaming call to LiveService and LiveDepositService in apiCall, so callers get
 * an HttpResult rather than a raw response. Methods that send a body build it first (Gson JSON,
 * key-value pairs through toRequestBody, or multipart parts) and then make a single service call.
 * No state is kept between calls beyond the two injected services.
 */
package com.bravarex.zhibo.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.base.toRequestBody
import com.bravarex.zhibo.LiveAppParam
import com.bravarex.zhibo.LiveBannar
import com.bravarex.zhibo.LiveCategory
import com.bravarex.zhibo.LiveCharge
import com.bravarex.zhibo.LiveRoom
import com.bravarex.zhibo.LiveWrapped
import com.bravarex.zhibo.net.LiveDepositService
import com.bravarex.zhibo.net.LiveService
import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LiveRepository(
    private val liveService: LiveService,
    private val liveDepositService: LiveDepositService
) {

    suspend fun applyLive(param: LiveAppParam): HttpResult<Any> {
        // Serializes the whole param object with a new Gson instance and sends it as a JSON body.
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(param))
        return apiCall {
            liveService.applyLive(body)
        }
    }

    suspend fun applyLiveCharge(): HttpResult<LiveCharge> = apiCall {
        liveService.applyLiveCharge()
    }

    suspend fun getCategories(): HttpResult<LiveWrapped<LiveCategory>> = apiCall {
        liveService.getCategories()
    }

    /**
     * 获取视频直播列表
     */
    suspend fun getLiveList(page: Int, status: Int, applyId: Int): HttpResult<LiveWrapped<LiveRoom>> = apiCall {
        // Passes a fixed 10 between page and status; the other arguments go through unchanged.
        liveService.getLiveList(page, 10, status, applyId)
    }

    /**
     * 直播首页/直播banners
     */
    suspend fun liveBanners(): HttpResult<LiveWrapped<LiveBannar>> = apiCall { liveService.liveBanners(1, 10) }

    /**
     * 直播付费
     */
    suspend fun livePay(liveId: String, password: String): HttpResult<Any> {
        // The live id and pay password are sent together under the keys live_id and pay_password.
        val body = toRequestBody(
            "live_id" to liveId,
            "pay_password" to password
        )
        return apiCall {
            liveDepositService.livePay(body)
        }
    }

    /**
     * 上传直播间封面图图片
     */
    suspend fun uploadCoverImg(type: String, file: File): HttpResult<String> {
        val typePart = MultipartBody.Part.createFormData("type", type)
        // The file is declared as image/jpeg whatever its real format, and sent as the "file" part
        // under its own file name.
        val fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)
        return apiCall {
            liveService.uploadCoverImg(typePart, filePart)
        }
    }

}
