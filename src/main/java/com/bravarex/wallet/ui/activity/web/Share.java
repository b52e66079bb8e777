package com.bravarex.wallet.ui.activity.web;

/**
 * A page's share request, as AndroidWebBridge parses it from the bridge's JSON.
 */
public class Share {
    private String url;
    private String title;
    private String description;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
