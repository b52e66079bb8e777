/*
 * Gson model of the version data the backend returns. Snake_case JSON keys are mapped onto
 * camelCase fields, and the class only has getters.
 */
package com.bravarex.wallet.request.response.model;

import com.google.gson.annotations.SerializedName;

/** The wallet backend's latest app version for a platform. */
public class AppVersion {

    private String version;
    /**
     * The integer build number, as opposed to the display string held in version.
     */
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("download_url")
    private String downloadUrl;
    private String description;
    /**
     * Defaults to false when the JSON omits the key.
     */
    private boolean force;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForce() {
        return force;
    }
}
