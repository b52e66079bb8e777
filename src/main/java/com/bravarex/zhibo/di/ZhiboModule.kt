/*
 * Koin modules wire the live-stream feature: a Retrofit qualified "zb" is built from an injected
 * builder and client, two service interfaces are created from it, and a single repository and
 * per-request view model are bound by type; zbModules groups them for loading.
 */
package com.bravarex.zhibo.di

import com.bravarex.base.config.EnvLibConfig
import com.bravarex.zhibo.net.LiveDepositService
import com.bravarex.zhibo.net.LiveService
import com.bravarex.zhibo.repo.LiveRepository
import com.bravarex.zhibo.vm.LiveViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * factory builds a new LiveViewModel for every injection.
 */
val zbViewModels = module {
    factory { LiveViewModel(get()) }
}

val zbRepositorys = module {
    single { LiveRepository(get(), get()) }
}

val zbServices = module {
    single {
        // Both services share this one "zb" Retrofit, so they use the same base URL and client.
        get<Retrofit>(named("zb")).create(LiveService::class.java)
    }
    single {
        get<Retrofit>(named("zb")).create(LiveDepositService::class.java)
    }
}

val zbNetModules = module {
    single<Retrofit>(named("zb")) {
        // The Retrofit.Builder and client come from another loaded module.
        get<Retrofit.Builder>()
            .baseUrl(EnvLibConfig.BASE_URL)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}

/**
 * 直播模块注入入口
 */
val zbModules = listOf(
    zbViewModels,
    zbRepositorys,
    zbNetModules,
    zbServices
)
