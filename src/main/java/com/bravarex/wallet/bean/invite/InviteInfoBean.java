package com.bravarex.wallet.bean.invite;

/** The user's invite link and code. */
public class InviteInfoBean {

    private String invite_url;
    private String invite_code;

    public String getInvite_url() {
        return invite_url;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
