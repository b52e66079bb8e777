/*
 * Loads the explore page's banner and app list from the repository and publishes each HttpResult
 * to its own private MutableLiveData, read through read-only getters. getExploreAll fetches both
 * at once, while getExploreBanner and getExploreList refresh one feed each. The search results
 * holder is exposed only through its getter.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.bean.BannerBean
import com.bravarex.wallet.bean.explore.ExploreBean
import com.bravarex.wallet.repo.ExploreRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExploreViewModel(
        val exploreRepository: ExploreRepository
) : ViewModel() {
    private val _exploreLiveData = MutableLiveData<HttpResult<List<ExploreBean>>>()
    private val _exploreBanner = MutableLiveData<HttpResult<List<BannerBean>>>()
    private val _exploreSearch = MutableLiveData<HttpResult<List<ExploreBean.AppsBean>>>()

    fun getExploreAll(ids: String, type: Int) {
        viewModelScope.launch {
            // Load banner and list concurrently, then publish both on the main thread
            coroutineScope {
                // Both async blocks start at once, so the two requests overlap. coroutineScope
                // returns only after both finish, and if one throws, the other is cancelled and
                // the error propagates.
                val banner = async { exploreRepository.getBanner(type) }
                val list = async { exploreRepository.getExploreList() }
                withContext(Dispatchers.Main) {
                    // The banner is set as soon as it arrives, before waiting for the list, so
                    // banner observers can update first.
                    _exploreBanner.value = banner.await()
                    _exploreLiveData.value = list.await()
                }
            }
        }
    }

    fun getExploreBanner(type: Int) {
        viewModelScope.launch {
            // This refreshes only the banner, and a result arriving later overwrites any value set
            // by getExploreAll.
            _exploreBanner.value = exploreRepository.getBanner(type)
        }
    }

    fun getExploreBannerLiveData(): LiveData<HttpResult<List<BannerBean>>> {
        return _exploreBanner
    }

    fun getExploreList() {
        viewModelScope.launch {
            _exploreLiveData.value = exploreRepository.getExploreList()
        }
    }

    fun getExploreLiveData(): LiveData<HttpResult<List<ExploreBean>>> {
        return _exploreLiveData
    }

    fun getExploreSearchLiveData(): LiveData<HttpResult<List<ExploreBean.AppsBean>>> {
        return _exploreSearch
    }
}
