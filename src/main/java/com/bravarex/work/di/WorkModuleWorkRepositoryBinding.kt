/*
 * Kodein binding function building a WorkRepository over the container's WorkDataSource binding,
 * so changing that binding changes the repository's source.
 */
package com.bravarex.work.di

import com.bravarex.work.data.WorkDataSource
import com.bravarex.work.ui.attendance.WorkRepository
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object WorkModuleWorkRepositoryBinding : (NoArgBindingKodein<Any>) -> WorkRepository {
    override fun invoke(kodein: NoArgBindingKodein<Any>): WorkRepository {
        return WorkRepository(kodein.instance<WorkDataSource>())
    }
}
