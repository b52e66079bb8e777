package com.bravarex.wallet.db.entity;

import android.text.TextUtils;

import org.litepal.crud.LitePalSupport;

/** What the coin lists show of a coin; Coin holds the columns. */
public abstract class BaseCoin extends LitePalSupport {

    public abstract String getName();

    public abstract String getChain();

    public abstract String getPlatform();

    public abstract String getAddress();

    public abstract String getNickname();

    public abstract String getOptionalName();

    public abstract String getBalance();

    public abstract double getCountryRate();

    public abstract String getIcon();

    /** The name shown: the user's own name for the coin when set, else its name. */
    public String getUIName() {
        return TextUtils.isEmpty(getOptionalName()) ? getName() : getOptionalName();
    }
}
