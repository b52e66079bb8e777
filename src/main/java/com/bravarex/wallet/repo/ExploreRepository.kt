package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.bean.BannerBean
import com.bravarex.wallet.bean.explore.ExploreBean
import com.bravarex.wallet.request.api.Apis

/** The explore page's banners and DApp list from the wallet backend. */
class ExploreRepository(private val apis: Apis) {

    suspend fun getBanner(type: Int): HttpResult<List<BannerBean>> = apiCall { apis.getBanner(type).fetch() }

    suspend fun getExploreList(): HttpResult<List<ExploreBean>> = apiCall { apis.getExploreList().fetch() }
}
