package com.bravarex.work.ui.attendance

import com.bravarex.work.data.WorkDataSource

/** Repository of the attendance screens over the bound WorkDataSource. */
class WorkRepository(val dataSource: WorkDataSource)
