package com.bravarex.wallet.bean.explore;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A group of DApps on the explore page. */
public class ExploreBean {

    private int id;
    private String name;
    private List<AppsBean> apps;

    /** One DApp. */
    public static class AppsBean {

        private int id;
        private String name;
        private String icon;
        @SerializedName("app_url")
        private String appUrl;
        private String slogan;
    }
}
