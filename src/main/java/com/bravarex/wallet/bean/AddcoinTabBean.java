package com.bravarex.wallet.bean;

/** A deposit coin the user may add to the optional list. */
public class AddcoinTabBean {

    private int id;
    private String name;
    private String nickname;
    private String icon;
    private int optional;
}
