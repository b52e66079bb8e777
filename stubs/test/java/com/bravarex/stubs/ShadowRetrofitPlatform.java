// Robolectric shadow of Retrofit's retrofit2.Platform: on a phone Retrofit answers enqueued calls on the main thread;
// on the JVM it finds no Android platform and answers on OkHttp's threads, so this gives it the main-thread executor.
package com.bravarex.stubs;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
