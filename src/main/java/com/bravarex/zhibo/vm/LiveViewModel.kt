/*
 * Exposes the live-streaming server calls to the UI as observable results: categories, room list,
 * banners, applying to stream, the charge, payment and cover upload. Each public method launches a
 * coroutine in viewModelScope, awaits the matching LiveRepository suspend call and stores the
 * HttpResult in a private MutableLiveData, which observers read through a read-only getter. Calls
 * do not depend on each other. Repeating a call overwrites the stored value, so observers end up
 * with whichever response arrives last.
 */
package com.bravarex.zhibo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravarex.base.BaseApplication
import com.bravarex.base.deposit.CacheManager
import com.bravarex.base.net.HttpResult
import com.bravarex.zhibo.LiveAppParam
import com.bravarex.zhibo.LiveBannar
import com.bravarex.zhibo.LiveCategory
import com.bravarex.zhibo.LiveCharge
import com.bravarex.zhibo.LiveRoom
import com.bravarex.zhibo.LiveWrapped
import com.bravarex.zhibo.repo.LiveRepository

import java.io.File

import kotlinx.coroutines.launch

class LiveViewModel(private val liveRepository: LiveRepository) : ViewModel() {
    private val _liveCategories = MutableLiveData<HttpResult<LiveWrapped<LiveCategory>>>()
    private val _liveData = MutableLiveData<HttpResult<LiveWrapped<LiveRoom>>>()
    private val _uploadData = MutableLiveData<HttpResult<String>>()
    private val _liveApplyData = MutableLiveData<HttpResult<Any>>()
    private val _liveChargeData = MutableLiveData<HttpResult<LiveCharge>>()
    private val _livePayData = MutableLiveData<HttpResult<Any>>()
    private val _liveBannar = MutableLiveData<HttpResult<LiveWrapped<LiveBannar>>>()
    fun applyLive(param: LiveAppParam) {
        viewModelScope.launch {
            // Assigning value directly works because viewModelScope runs on the main dispatcher;
            // moving this to a background dispatcher would make setValue throw.
            _liveApplyData.value = liveRepository.applyLive(param)
        }
    }

    fun applyLiveCharge() {
        viewModelScope.launch {
            _liveChargeData.value = liveRepository.applyLiveCharge()
        }
    }

    fun getCategories() {
        viewModelScope.launch {
            _liveCategories.value = liveRepository.getCategories()
        }
    }

    /**
     * Read-only getters keep writes inside this class, so only the launched coroutines change what
     * observers see.
     */
    val liveCategories: LiveData<HttpResult<LiveWrapped<LiveCategory>>> get() = _liveCategories
    val liveApplyData: LiveData<HttpResult<Any>> get() = _liveApplyData
    val liveBannar: LiveData<HttpResult<LiveWrapped<LiveBannar>>> get() = _liveBannar
    fun liveBanners() {
        viewModelScope.launch {
            _liveBannar.value = liveRepository.liveBanners()
        }
    }

    val liveChargeData: LiveData<HttpResult<LiveCharge>> get() = _liveChargeData
    val livePayData: LiveData<HttpResult<Any>> get() = _livePayData

    /**
     * Both arguments go to the repository unchanged, and the outcome is read through livePayData.
     */
    fun livePay(liveId: String, password: String) {
        viewModelScope.launch {
            _livePayData.value = liveRepository.livePay(liveId, password)
        }
    }

    /**
     * Because file follows a defaulted parameter, omitting type needs a named argument:
     * uploadCoverImg(file = f).
     */
    fun uploadCoverImg(type: String = "live", file: File) {
        viewModelScope.launch {
            _uploadData.value = liveRepository.uploadCoverImg(type, file)
        }
    }

    /**
     * Starts a fetch; the result is read through liveData below.
     */
    fun getLiveData(page: Int = 1, status: Int = 0) {
        viewModelScope.launch {
            // Login is read on every fetch, so a user who logs in later gets their uid on the next
            // call.
            val loginData = CacheManager.newInstance().getLogin(BaseApplication.CONTEXT)
            // uid 0 is sent when nobody is logged in
            _liveData.value = liveRepository.getLiveList(page, status, loginData?.uid ?: 0)
        }
    }

    val liveData: LiveData<HttpResult<LiveWrapped<LiveRoom>>> get() = _liveData
    /**
     * Holds the upload's String payload after uploadCoverImg completes.
     */
    val uploadData: LiveData<HttpResult<String>> get() = _uploadData

}
