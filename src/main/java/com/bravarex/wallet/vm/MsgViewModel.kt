/*
 * Holds the message screen's state: each fetch method launches a coroutine in viewModelScope that
 * calls MsgRepository and stores the HttpResult in a private MutableLiveData, which the UI
 * observes through a read-only getter. The list and detail flows share no state, and each call
 * replaces its LiveData's previous value.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.db.entity.Notice
import com.bravarex.wallet.db.entity.Notices
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.repo.MsgRepository
import kotlinx.coroutines.launch
import org.litepal.LitePal

/**
 * 消息界面ViewModel
 */
class MsgViewModel(private val msgRepository: MsgRepository) : ViewModel() {

    private val _getNoticeList = MutableLiveData<HttpResult<Notices>>()

    val getNoticeList: LiveData<HttpResult<Notices>>
        get() = _getNoticeList

    /**
     * 获取消息列表
     * @param page Int
     * @param limit Int
     * @param type Int
     */
    fun getNoticeList(page: Int, limit: Int, type: Int) {
        viewModelScope.launch {
            // Setting value directly is allowed because viewModelScope runs on the main
            // dispatcher, and pending calls are cancelled when the ViewModel is cleared.
            _getNoticeList.value = msgRepository.getNoticeList(page, limit, type)
        }
    }

    // 公告
    private val _getNotice = MutableLiveData<HttpResult<Notice>>()

    val getNotice: LiveData<HttpResult<Notice>>
        get() = _getNotice

    /**
     * 查询公告
     * @param id Int
     */
    fun getNoticeDetail(id: Int) {
        LitePal.where("id=?", "1").find(PWallet::class.java)
        viewModelScope.launch {
            _getNotice.value = msgRepository.getNoticeDetail(id)
        }
    }
}
