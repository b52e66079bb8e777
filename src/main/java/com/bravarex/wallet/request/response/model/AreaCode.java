package com.bravarex.wallet.request.response.model;

/** A country and its phone area code. */
public class AreaCode {

    private String country;
    private String area;
}
