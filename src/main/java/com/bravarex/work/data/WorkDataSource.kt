package com.bravarex.work.data

/** Source of the work (attendance) module's data. */
interface WorkDataSource
