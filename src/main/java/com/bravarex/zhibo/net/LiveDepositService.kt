/*
 * Declares a Retrofit suspend call that posts a caller-built body to the deposit path, tagged with
 * a Domain-Name header.
 */
package com.bravarex.zhibo.net

import com.bravarex.base.net.model.HttpResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LiveDepositService {

    /**
     * 打赏
     */
    @Headers("Domain-Name: deposit")
    @POST("v1/live/deposit")
    suspend fun livePay(@Body body: RequestBody): HttpResponse<Any>
}
