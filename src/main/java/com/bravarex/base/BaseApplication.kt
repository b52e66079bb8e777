package com.bravarex.base

import android.app.Application
import android.content.Context

/** Base Application of the base module: keeps the application context for code without one. */
open class BaseApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var CONTEXT: Context
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        CONTEXT = base
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
    }
}
