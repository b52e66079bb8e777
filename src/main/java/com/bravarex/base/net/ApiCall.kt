package com.bravarex.base.net

import com.bravarex.base.net.model.HttpResponse
import kotlinx.coroutines.CancellationException

/** Runs a backend call and maps its envelope (or the exception it throws) to an HttpResult. */
suspend fun <T> apiCall(block: suspend () -> HttpResponse<T>): HttpResult<T> {
    return try {
        val response = block()
        if (response.isSuccess) HttpResult.success(response.data)
        else HttpResult.failure(response.message ?: "code ${response.code}")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        HttpResult.failure(e.message ?: e.javaClass.simpleName)
    }
}
