package com.bravarex.wallet.deposit.model;

/** A user id answer. */
public class Uid {

    private long uid;
}
