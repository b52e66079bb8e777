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
        // viewModelScope runs on the main thread, so setting value directly is allowed; the job is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val host = appRepository.getHost()
            // Overlapping calls each publish a result, so the last one to finish wins.
            _getHost.value = host
        }
    }

    fun getGetHost(): LiveData<HttpResult<String>> {
        return _getHost
    }


    fun getUpdate(type: Int, platform_id: String) {
        viewModelScope.launch {
            val update = appRepository.getUpdate(type, platform_id)
            _getUpdate.value = update
        }
    }

    fun getGetUpdate(): LiveData<HttpResult<AppVersion>> {
        return _getUpdate
    }

}
