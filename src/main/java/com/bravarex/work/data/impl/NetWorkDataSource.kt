package com.bravarex.work.data.impl

import com.bravarex.work.data.WorkDataSource
import com.bravarex.work.data.api.WorkService

/** WorkDataSource over the network service. */
class NetWorkDataSource(val service: WorkService) : WorkDataSource
