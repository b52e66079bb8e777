// Stand-in for OkHttpFinal's cn.finalteam.okhttpfinal.OkHttpFinal: getInstance() and init(configuration), which builds
// the shared OkHttpClient.
package cn.finalteam.okhttpfinal;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpFinal {

    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    /** Builds the client from the configuration (debug logs each request's URL and status). */
    public synchronized void init(final OkHttpFinalConfiguration configuration) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.timeoutMillis, TimeUnit.MILLISECONDS);
        if (configuration.debug) {
            builder.addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                Log.d("OkHttpFinal", chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        client = builder.build();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return client;
    }
}
