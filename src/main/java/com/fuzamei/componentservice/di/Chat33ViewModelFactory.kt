package com.fuzamei.componentservice.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** The view-model providers a module binds (under a tag) in Kodein, by view-model class. */
typealias ViewModelProviders = Map<Class<out ViewModel>, Provider<ViewModel>>

/** ViewModelProvider.Factory that builds each view model through its bound Provider. */
class Chat33ViewModelFactory(private val providers: ViewModelProviders) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = providers[modelClass]
            ?: providers.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("No view model bound for $modelClass")
        @Suppress("UNCHECKED_CAST")
        return provider.get() as T
    }
}
