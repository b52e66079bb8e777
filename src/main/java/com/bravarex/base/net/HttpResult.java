/*
 * An immutable result built only through success or failure. error() is never null, since it is ""
 * on success and also "" for a null failure message.
 */
package com.bravarex.base.net;

/** Outcome of a backend call: the data on success, an error message otherwise. */
public class HttpResult<T> {

    private final boolean succeed;
    private final T data;
    private final String error;

    private HttpResult(boolean succeed, T data, String error) {
        this.succeed = succeed;
        this.data = data;
        this.error = error;
    }

    public static <T> HttpResult<T> success(T data) {
        // Data may be null here too, so check isSucceed rather than data to tell success from
        // failure.
        return new HttpResult<>(true, data, "");
    }

    public static <T> HttpResult<T> failure(String error) {
        return new HttpResult<>(false, null, error == null ? "" : error);
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T data() {
        return data;
    }

    public String error() {
        return error;
    }
}
