/*
 * Read-only Gson bean of a coin's RMB and USD prices and its rate in the chosen currency. The JSON
 * key country_rate fills countryRate, and numbers missing from the JSON stay 0.
 */
package com.bravarex.wallet.bean;

import com.google.gson.annotations.SerializedName;

/** A coin's price and fiat rate from the wallet backend. */
public class CoinPrice {

    private String name;
    private String platform;
    private String icon;
    private double rmb;
    private double usd;
    @SerializedName("country_rate")
    private double countryRate;

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getIcon() {
        return icon;
    }

    public double getRmb() {
        return rmb;
    }

    public double getUsd() {
        return usd;
    }

    public double getCountryRate() {
        return countryRate;
    }
}
