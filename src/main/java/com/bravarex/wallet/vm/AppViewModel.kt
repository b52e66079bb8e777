/*
 * Turns the host lookup and the version-update check into observable results. Each trigger method
 * starts a coroutine in viewModelScope, awaits the repository call and stores its HttpResult in a
 * private MutableLiveData. Callers read that result only through the matching LiveData getter,
 * which hides the mutable holder.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.repo.AppRepository
import com.bravarex.wallet.request.response.model.AppVersion

import kotlinx.coroutines.launch

class AppViewModel(
    private val appRepository: AppRepository
) : ViewModel() {
    private val _getUpdate = MutableLiveData<HttpResult<AppVersion>>()
    private val _getHost = MutableLiveData<HttpResult<String>>()

    fun getHost() {
        viewModelScope.launch {
            // Setting value directly works because viewModelScope runs on the main dispatcher.
            // Clearing the ViewModel cancels the coroutine, so no result is posted after that.
            _getHost.value = appRepository.getHost()
        }
    }

    fun getHostLiveData(): LiveData<HttpResult<String>> {
        return _getHost
    }


    fun getUpdate(type: Int, platformId: String) {
        viewModelScope.launch {
            _getUpdate.value = appRepository.getUpdate(type, platformId)
        }
    }

    fun getUpdateLiveData(): LiveData<HttpResult<AppVersion>> {
        return _getUpdate
    }

}
