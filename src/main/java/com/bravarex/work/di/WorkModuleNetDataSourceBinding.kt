/*
 * Kodein binding function: builds a NetWorkDataSource over a Retrofit-generated WorkService,
 * taking the Retrofit instance tagged "mainRetrofit", so requests use that instance's base URL and
 * converters.
 */
package com.bravarex.work.di

import com.bravarex.work.data.api.WorkService
import com.bravarex.work.data.impl.NetWorkDataSource
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance
import retrofit2.Retrofit

internal object WorkModuleNetDataSourceBinding : (NoArgSimpleBindingKodein<Any>) -> NetWorkDataSource {
    override fun invoke(kodein: NoArgSimpleBindingKodein<Any>): NetWorkDataSource {
        val mainRetrofit: Retrofit = kodein.instance<Retrofit>(tag = "mainRetrofit")
        return NetWorkDataSource(mainRetrofit.create(WorkService::class.java))
    }
}
