/*
 * An OkHttp interceptor that writes a debug line before each call and another after it. The second
 * line carries the status and the time spent in chain.proceed.
 */
package com.bravarex.wallet.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each call's method, URL, status and duration (no headers or bodies). */
public class MyHttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Dividing nanoseconds by 1,000,000 gives whole milliseconds; for example, 2,500,000 ns
        // logs as 2ms. If proceed throws, the closing line is never written.
        long ms = (System.nanoTime() - start) / 1_000_000;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }
}
