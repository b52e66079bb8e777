package com.bravarex.call.net

import org.koin.core.module.Module

/** Koin modules of the call module (code 44 builds only); this app ships none of its services. */
val callModules: List<Module> = emptyList()
