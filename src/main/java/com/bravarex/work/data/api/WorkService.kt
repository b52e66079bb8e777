package com.bravarex.work.data.api

/** Retrofit interface of the work backend ("mainRetrofit"); no endpoint is called yet. */
interface WorkService
