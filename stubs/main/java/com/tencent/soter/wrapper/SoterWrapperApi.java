// Stand-in for Tencent Soter's com.tencent.soter.wrapper.SoterWrapperApi: a device without Soter fingerprint support.
package com.tencent.soter.wrapper;

import android.content.Context;

import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessNoExtResult;
import com.tencent.soter.wrapper.wrap_task.InitializeParam;

public class SoterWrapperApi {

    private static boolean initialized;

    /** Finishes at once, reporting that the device does not support Soter. */
    public static void init(Context context, SoterProcessCallback<SoterProcessNoExtResult> callback, InitializeParam param) {
        initialized = true;
        if (callback != null) {
            callback.onProcessEnd(new SoterProcessNoExtResult(SoterProcessNoExtResult.ERR_SOTER_NOT_SUPPORTED,
                    "soter not supported"));
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isSupportSoter() {
        return false;
    }
}
