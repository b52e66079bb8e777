package com.bravarex.wallet.bean.invite;

import java.util.List;

/** A page of invited users. */
public class InviteListBean {

    private int total;
    private List<RewardListBean> list;
}
