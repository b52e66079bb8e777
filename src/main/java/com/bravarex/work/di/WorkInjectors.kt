/*
 * On first access, runs BaseInjectors' setup, then imports workModule's bindings into the global
 * Kodein container.
 */
package com.bravarex.work.di

import com.fuzamei.componentservice.di.BaseInjectors
import org.kodein.di.Kodein
import org.kodein.di.conf.global

/**
 * 考勤依赖注入
 */
object WorkInjectors {
    init {
        val kodein = Kodein.global
        // 确保基础注入已先初始化
        BaseInjectors
        kodein.addImport(workModule())
    }
}
