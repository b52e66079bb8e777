/*
 * Declares the work module's Kodein bindings: one shared NetWorkDataSource that is also served as
 * WorkDataSource, a new WorkRepository per injection, a map of view-model providers tagged
 * "workViewModel", and a factory that every AttendanceViewModel request goes through.
 */
package com.bravarex.work.di

import com.bravarex.work.data.WorkDataSource
import com.bravarex.work.data.impl.NetWorkDataSource
import com.bravarex.work.ui.attendance.AttendanceViewModel
import com.bravarex.work.ui.attendance.WorkRepository
import com.fuzamei.componentservice.di.Chat33ViewModelFactory
import com.fuzamei.componentservice.di.ViewModelProviders
import org.kodein.di.Kodein
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/** Kodein bindings of the work module, built from the WorkModule* binding objects (the builder's context type is Any?, theirs Any). */
@Suppress("UNCHECKED_CAST")
fun workModule() = Kodein.Module("workModule") {
    bind<NetWorkDataSource>() with singleton { WorkModuleNetDataSourceBinding(this as NoArgSimpleBindingKodein<Any>) }
    // Resolving the concrete binding keeps WorkDataSource and NetWorkDataSource the same singleton
    // instance.
    bind<WorkDataSource>() with singleton { instance<NetWorkDataSource>() }
    // Uses provider rather than singleton, so each injection builds a new WorkRepository.
    bind<WorkRepository>() with provider { WorkModuleWorkRepositoryBinding(this as NoArgBindingKodein<Any>) }
    bind<ViewModelProviders>(tag = "workViewModel") with singleton {
        val providers: ViewModelProviders =
            mapOf(AttendanceViewModel::class.java to WorkModuleAttendanceViewModelProvider<AttendanceViewModel>(this as NoArgSimpleBindingKodein<Any>))
        providers
    }
    bind<Chat33ViewModelFactory>() with singleton { WorkModuleChat33ViewModelFactoryBinding(this as NoArgSimpleBindingKodein<Any>) }
    // Each retrieval calls create on the singleton factory, which looks up the provider by class
    // or else by the first assignable key, and throws when it finds none.
    bind<AttendanceViewModel>() with provider { instance<Chat33ViewModelFactory>().create(AttendanceViewModel::class.java) }
}
