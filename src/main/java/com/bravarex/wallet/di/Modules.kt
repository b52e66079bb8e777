/*
 * Declares the Koin modules. They build one OkHttpClient carrying an interceptor that reroutes
 * requests marked for the deposit backend, a Retrofit service for each backend on that client, a
 * DataManager over both services, and the repositories and view models that take them.
 */
package com.bravarex.wallet.di

import com.bravarex.base.config.EnvLibConfig
import com.bravarex.wallet.api.ApiEnv
import com.bravarex.wallet.api.AppClient
import com.bravarex.wallet.mvp.DataManager
import com.bravarex.wallet.repo.AppRepository
import com.bravarex.wallet.repo.ExploreRepository
import com.bravarex.wallet.repo.MsgRepository
import com.bravarex.wallet.repo.UserRepository
import com.bravarex.wallet.request.api.Apis
import com.bravarex.wallet.request.api.DepositApis
import com.bravarex.wallet.vm.AppViewModel
import com.bravarex.wallet.vm.ExploreViewModel
import com.bravarex.wallet.vm.InitWalletViewModel
import com.bravarex.wallet.vm.InviteViewModel
import com.bravarex.wallet.vm.MsgViewModel
import com.bravarex.wallet.vm.UserViewModel
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/** A request marked "Domain-Name: deposit" goes to the deposit backend's host. */
private val domainNameInterceptor = Interceptor { chain ->
    val request = chain.request()
    // The deposit base URL is parsed again on every request. A null or unparsable value gives
    // null, and the request then goes out unchanged, header included.
    val deposit = HttpUrl.parse(EnvLibConfig.BASE_URL_DEPOSIT ?: "")
    if (request.header("Domain-Name") == "deposit" && deposit != null) {
        // Only scheme, host and port are swapped; path and query stay as they were. The marker
        // header is stripped, so the server never sees it.
        val url = request.url().newBuilder().scheme(deposit.scheme()).host(deposit.host()).port(deposit.port()).build()
        chain.proceed(request.newBuilder().removeHeader("Domain-Name").url(url).build())
    } else {
        chain.proceed(request)
    }
}

/** The HTTP stack: a fresh Retrofit.Builder per use, one OkHttpClient, the two backends' services, DataManager. */
val httpBaseModules = module {
    // factory hands each createRetrofit call below its own builder, so the two services don't
    // share one builder's settings.
    factory { AppClient(androidContext()).newRetrofitBuilder() }
    single<OkHttpClient> {
        // Both services are built on this single client, so every one of their calls passes
        // domainNameInterceptor.
        AppClient(androidContext()).buildOkHttpClient(OkHttpClient.Builder().addInterceptor(domainNameInterceptor))
    }
    single<Apis> {
        AppClient(androidContext()).createRetrofit(get<Retrofit.Builder>(), get(), ApiEnv.getBaseUrl()).create(Apis::class.java)
    }
    single<DepositApis> {
        AppClient(androidContext()).createRetrofit(get<Retrofit.Builder>(), get()).create(DepositApis::class.java)
    }
    single { DataManager(get(), get()) }
}

/** The app's repositories and view models (a new view model per injection). */
val appModule = module {
    single { AppRepository(get()) }
    single { ExploreRepository(get()) }
    single { MsgRepository(get()) }
    single { UserRepository(get(), get()) }
    factory { AppViewModel(get()) }
    factory { ExploreViewModel(get()) }
    factory { MsgViewModel(get()) }
    factory { UserViewModel(get()) }
    factory { InviteViewModel(get()) }
    factory { InitWalletViewModel(get()) }
}
