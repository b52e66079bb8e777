/*
 * Holds two independent request and result pairs over UserRepository: getUser() fills getUser with
 * the deposit user and carUser() fills carUser, each launched in viewModelScope so one can be
 * refreshed without touching the other.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.deposit.DepositUser
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.bean.CarUser
import com.bravarex.wallet.repo.UserRepository
import kotlinx.coroutines.launch

/** The deposit user's info and driver/miner status for the My tab. */
class UserViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val _getUser = MutableLiveData<HttpResult<DepositUser>>()

    val getUser: LiveData<HttpResult<DepositUser>>
        get() = _getUser

    fun getUser() {
        viewModelScope.launch {
            // Each call overwrites the last value, so observers only ever hold the newest reply.
            _getUser.value = userRepository.getUser()
        }
    }

    private val _carUser = MutableLiveData<HttpResult<CarUser>>()

    val carUser: LiveData<HttpResult<CarUser>>
        get() = _carUser

    fun carUser() {
        viewModelScope.launch {
            // Follows the same pattern as getUser(), on its own LiveData.
            _carUser.value = userRepository.carUser()
        }
    }
}
