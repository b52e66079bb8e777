/*
 * Repository for app-wide backend calls. Each method runs the Retrofit call through fetch on the
 * IO dispatcher, which throws IOException when the body is missing. It then hands the envelope to
 * apiCall, which yields an HttpResult typed by the envelope's data.
 */
package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.request.api.Apis
import com.bravarex.wallet.request.response.model.AppVersion

/** App-level calls of the wallet backend: host, latest version, supported chains. */
class AppRepository(private val apis: Apis) {

    suspend fun getHost(): HttpResult<String> = apiCall { apis.getHost().fetch() }

    /**
     * type and platformId are passed unchanged as query parameters.
     */
    suspend fun getUpdate(type: Int, platformId: String): HttpResult<AppVersion> =
        apiCall { apis.getUpdate(type, platformId).fetch() }

    suspend fun getSupportedChain(): HttpResult<List<Coin>> = apiCall { apis.getSupportedChain().fetch() }
}
