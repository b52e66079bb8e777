/*
 * Registers, once when the object is first touched, a global Kodein import that supplies the
 * application Context from Chat33 and a single Retrofit tagged "mainRetrofit" on
 * EnvLibConfig.BASE_URL with Gson conversion.
 */
package com.fuzamei.componentservice.di

import android.content.Context
import com.bravarex.base.config.EnvLibConfig
import com.bravarex.chat33.core.Chat33
import okhttp3.OkHttpClient
import org.kodein.di.Kodein
import org.kodein.di.conf.global
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Base Kodein bindings of the chat modules (on first access): the application Context and the "mainRetrofit" Retrofit. */
object BaseInjectors {
    init {
        Kodein.global.addImport(Kodein.Module("base") {
            // Uses provider, so the application is read from Chat33 on every injection instead of
            // being captured once.
            bind<Context>() with provider { Chat33.getApplication() as Context }
            // Uses singleton, so the Retrofit is built on first request and BASE_URL must be set
            // before then.
            bind<Retrofit>(tag = "mainRetrofit") with singleton {
                Retrofit.Builder()
                    .baseUrl(EnvLibConfig.BASE_URL)
                    .client(OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
        })
    }
}
