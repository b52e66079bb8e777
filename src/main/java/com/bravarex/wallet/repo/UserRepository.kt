/*
 * Repository that mixes the two backends. The user and invite calls go to depositApis, while the
 * driver/miner status call goes to apis. Every call runs through fetch and apiCall the same way.
 */
package com.bravarex.wallet.repo

import com.bravarex.base.deposit.CacheManager
import com.bravarex.base.deposit.DepositUser
import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.base.IApplication
import com.bravarex.wallet.bean.CarUser
import com.bravarex.wallet.bean.invite.InviteInfoBean
import com.bravarex.wallet.request.api.Apis
import com.bravarex.wallet.request.api.DepositApis

/** The deposit account's user and invite info, and the user's driver/miner status. */
class UserRepository(private val depositApis: DepositApis, private val apis: Apis) {

    suspend fun getUser(): HttpResult<DepositUser> = apiCall { depositApis.getUser().fetch() }

    suspend fun carUser(): HttpResult<CarUser> = apiCall { apis.carUser().fetch() }

    /**
     * The bearer token is read from the cached login when the call is made, not when the
     * repository is built.
     */
    suspend fun getInviteInfo(): HttpResult<InviteInfoBean> {
        val token = CacheManager.newInstance().getLogin(IApplication.context)?.token
        // With no cached login, or a null token, the header is sent as "Bearer " followed by
        // nothing.
        return apiCall { depositApis.getInviteInfo("Bearer ${token ?: ""}").fetch() }
    }
}
