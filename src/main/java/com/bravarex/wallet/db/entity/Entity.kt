/*
 * Builds JSON objects from key-value pairs and wraps them as application/json OkHttp request
 * bodies.
 */
package com.bravarex.wallet.db.entity

import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

fun toJSONObject(vararg params: Pair<String, Any?>): JSONObject {
    val json = JSONObject()
    params.forEach {
        // Null values are stored as an empty string rather than dropped, so every key appears in
        // the JSON.
        json.put(it.first, it.second ?: "")
    }
    return json
}

fun toRequestBody(vararg params: Pair<String, Any>): RequestBody {
    return RequestBody.create(MediaType.parse("application/json"), toJSONObject(*params).toString())
}
