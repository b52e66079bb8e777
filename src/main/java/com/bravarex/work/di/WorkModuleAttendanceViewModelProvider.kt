/*
 * Provides AttendanceViewModel instances by pulling a Context and a WorkRepository from the Kodein
 * binding context on each get() call, so every call builds a new ViewModel.
 */
package com.bravarex.work.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.bravarex.work.ui.attendance.AttendanceViewModel
import com.bravarex.work.ui.attendance.WorkRepository
import javax.inject.Provider
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal class WorkModuleAttendanceViewModelProvider<T>(private val kodein: NoArgSimpleBindingKodein<Any>) :
    Provider<ViewModel> {

    override fun get(): AttendanceViewModel {
        val context = kodein.instance<Context>()
        val repository = kodein.instance<WorkRepository>()

        return AttendanceViewModel(context, repository)
    }
}
