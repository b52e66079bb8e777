/*
 * Kodein binding function: builds a Chat33ViewModelFactory around the instance bound under the tag
 * "workViewModel", with its type inferred from the factory's constructor parameter.
 */
package com.bravarex.work.di

import com.fuzamei.componentservice.di.Chat33ViewModelFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object WorkModuleChat33ViewModelFactoryBinding : (NoArgSimpleBindingKodein<Any>) -> Chat33ViewModelFactory {
    override fun invoke(kodein: NoArgSimpleBindingKodein<Any>): Chat33ViewModelFactory {
        return Chat33ViewModelFactory(
            kodein.instance(
                tag = "workViewModel"
            )
        )
    }
}
