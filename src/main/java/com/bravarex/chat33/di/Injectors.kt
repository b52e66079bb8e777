package com.bravarex.chat33.di

import com.bravarex.work.di.WorkInjectors
import com.fuzamei.componentservice.di.BaseInjectors

/** Starts the chat modules' Kodein injectors: the base bindings, then the work module. */
object Injectors {
    @JvmStatic
    fun init() {
        BaseInjectors
        WorkInjectors
    }
}
