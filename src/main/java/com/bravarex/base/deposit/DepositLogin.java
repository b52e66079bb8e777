package com.bravarex.base.deposit;

/** The deposit backend's login result: session token, user id, custodial key and address. */
public class DepositLogin {

    private String token;
    private int uid;
    private String private_key;
    private String address;

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public String getAddress() {
        return address;
    }
}
