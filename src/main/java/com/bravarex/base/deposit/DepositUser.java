package com.bravarex.base.deposit;

import android.text.TextUtils;

/** The deposit backend's user profile. */
public class DepositUser {

    private long id;
    private String username;
    private String avatar_url;
    private String area;
    private String mobile;
    private String email;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    /** A user registered by mobile number logs in with it; otherwise by email. */
    public boolean isPhoneLogin() {
        return !TextUtils.isEmpty(mobile);
    }

    public String getFullLoginUserName() {
        if (isPhoneLogin()) {
            return TextUtils.isEmpty(area) ? mobile : "+" + area + " " + mobile;
        }
        return email;
    }
}
