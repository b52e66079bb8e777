/*
 * Parses JSON into the given class with one shared Gson instance. Malformed input returns null,
 * and Gson also returns null for null input.
 */
package com.bravarex.wallet.utils.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

// Gson parsing; malformed JSON gives null.
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
