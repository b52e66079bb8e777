/*
 * Filled by Gson from JSON. The key image_url maps to imageUrl.
 */
package com.bravarex.wallet.bean;

import com.google.gson.annotations.SerializedName;

/** An explore-page banner. */
public class BannerBean {

    private int id;
    private String title;
    @SerializedName("image_url")
    private String imageUrl;
    private String url;
}
