package com.bravarex.wallet.request.response.model;

/** The deposit user's real-name verification state. */
public class VerifyInfo {

    private int status;
    private String name;

    public int getStatus() {
        return status;
    }
}
