package com.bravarex.base

import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/** A JSON request body from name/value pairs (null values become JSON null). */
fun toRequestBody(vararg params: Pair<String, Any?>): RequestBody {
    val json = JSONObject()
    params.forEach { json.put(it.first, it.second ?: JSONObject.NULL) }
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
}
