/*
 * Sorts each Retrofit reply into one of three outcomes for subclasses: logic success, logic
 * failure, or failure with a text message. Network errors and replies without a body both end in
 * the string form of onFailure. Its default, like onLogicFailure's, only logs a warning with the
 * request URL.
 */
package com.bravarex.wallet.api;

import android.util.Log;

import com.bravarex.wallet.request.response.HttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Splits a backend reply: success code -> onLogicSuccess, other code -> onLogicFailure, no body or network error -> onFailure(call, message). */
public abstract class BaseCallback<T extends HttpResponse> implements Callback<T> {

    private static final String TAG = "BaseCallback";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            // Retrofit gives no body for non-2xx replies, so a 500 becomes a message like "HTTP
            // 500 Internal Server Error".
            onFailure(call, "HTTP " + response.code() + " " + response.message());
        } else if (body.isSuccess()) {
            onLogicSuccess(call, response);
        } else {
            onLogicFailure(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Falls back to the exception's class name when it has no message, e.g.
        // "SocketTimeoutException".
        onFailure(call, t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName());
    }

    public abstract void onLogicSuccess(Call<T> call, Response<T> response);

    public void onLogicFailure(Call<T> call, Response<T> response) {
        HttpResponse body = response.body();
        Log.w(TAG, call.request().url() + " -> code " + body.getCode() + ": " + body.getMessage());
    }

    public void onFailure(Call<T> call, String errorMsg) {
        Log.w(TAG, call.request().url() + " failed: " + errorMsg);
    }
}
