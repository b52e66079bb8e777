/*
 * Repository for announcement list and detail calls. Each call goes through fetch, which runs on
 * the IO dispatcher, and then through apiCall.
 */
package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.db.entity.Notice
import com.bravarex.wallet.db.entity.Notices
import com.bravarex.wallet.request.api.Apis

/** Announcements from the wallet backend. */
class MsgRepository(private val apis: Apis) {

    /**
     * page, limit and type go through unchanged as query parameters of the paged notice endpoint.
     */
    suspend fun getNoticeList(page: Int, limit: Int, type: Int): HttpResult<Notices> =
        apiCall { apis.getNoticeList(page, limit, type).fetch() }

    suspend fun getNoticeDetail(id: Int): HttpResult<Notice> = apiCall { apis.getNoticeDetail(id).fetch() }
}
