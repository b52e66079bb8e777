package com.bravarex.wallet.repo

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

/** Runs a Retrofit call on the IO dispatcher and hands back its body; no body (HTTP error) throws. */
internal suspend fun <T> Call<T>.fetch(): T = withContext(Dispatchers.IO) {
    val response = execute()
    response.body() ?: throw IOException("HTTP ${response.code()} ${response.message()}")
}
