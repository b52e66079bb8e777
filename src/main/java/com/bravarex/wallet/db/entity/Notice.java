package com.bravarex.wallet.db.entity;

import android.text.TextUtils;

import java.io.Serializable;

/** One announcement from the wallet backend (Gson bean); the marquee shows its title. */
public class Notice implements Serializable {

    private int id;
    private String title;
    private String content;
    private int is_top;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int is_top() {
        return is_top;
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(title) ? String.valueOf(content) : title;
    }
}
