/*
 * Holds two Retrofit services in one lazily created shared instance. The constructor gets the
 * platform provider through the router and builds the red-packet base URL from its deposit URL.
 */
package com.tencent.qcloud.xiaozhibo.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravarex.base.config.EnvLibConfig;
import com.bravarex.base.net.RetrofitClient;
import com.bravarex.base.provider.IPlatformProvider;

public class BaseRequest {

    /**
     * Volatile so that the double-checked lookup never hands another thread a partly built
     * instance.
     */
    public static volatile BaseRequest instance;

    private ApiServise apiServise;
    private DService dService;

    public static BaseRequest getInstance() {
        if (instance == null) {
            synchronized (BaseRequest.class) {
                if (instance == null) {
                    instance = new BaseRequest();
                }
            }
        }
        return instance;
    }

    private BaseRequest() {
        Object provider = ARouter.getInstance().build("/base/platform").navigation();
        // If the router returns no platform provider, both services stay null and the getters
        // return null.
        if (provider instanceof IPlatformProvider) {
            String host = ((IPlatformProvider) provider).getDepositUrl() + "/red-packet/";
            dService = new RetrofitClient().createRetrofit(EnvLibConfig.DSERVICE_URL).create(DService.class);
            apiServise = new RetrofitClient().createRetrofit(host).create(ApiServise.class);
        }
    }

    public ApiServise getApiServise() {
        return apiServise;
    }

    public DService getDServise() {
        return dService;
    }
}
