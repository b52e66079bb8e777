package com.bravarex.wallet.deposit.model;

/** The deposit backend's registration answer. */
public class DepositRegister {

    private long uid;
    private String token;
}
