/*
 * Loads the coins of the supported chains from AppRepository in viewModelScope and publishes the
 * result through the read-only getSupportedChain, which a screen observes before calling
 * getSupportedChain() to start each load.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.repo.AppRepository
import kotlinx.coroutines.launch

/** The chains the wallet backend supports, for creating or importing a wallet. */
class InitWalletViewModel(private val appRepository: AppRepository) : ViewModel() {

    private val _getSupportedChain = MutableLiveData<HttpResult<List<Coin>>>()

    val getSupportedChain: LiveData<HttpResult<List<Coin>>>
        get() = _getSupportedChain

    fun getSupportedChain() {
        viewModelScope.launch {
            // Runs on viewModelScope's main dispatcher, so value can be set directly, and the job
            // is cancelled once the view model is cleared.
            _getSupportedChain.value = appRepository.getSupportedChain()
        }
    }
}
