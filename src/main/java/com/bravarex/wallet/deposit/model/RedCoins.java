package com.bravarex.wallet.deposit.model;

/** A coin the deposit service supports. */
public class RedCoins {

    private int id;
    private String name;
    private String chain;
    private String icon;
}
