/*
 * Fetches the invite info from UserRepository in viewModelScope and posts the HttpResult to
 * getInviteInfo, which observers can read while only this class writes the backing
 * MutableLiveData.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.bean.invite.InviteInfoBean
import com.bravarex.wallet.repo.UserRepository
import kotlinx.coroutines.launch

/** The deposit user's invite link and code. */
class InviteViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val _getInviteInfo = MutableLiveData<HttpResult<InviteInfoBean>>()

    val getInviteInfo: LiveData<HttpResult<InviteInfoBean>>
        get() = _getInviteInfo

    fun getInviteInfo() {
        viewModelScope.launch {
            // Each call replaces the previous result, and observers are notified again even when
            // the reply is unchanged.
            _getInviteInfo.value = userRepository.getInviteInfo()
        }
    }
}
