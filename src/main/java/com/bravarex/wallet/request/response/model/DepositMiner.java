package com.bravarex.wallet.request.response.model;

/** Miner fee levels for a deposit withdraw. */
public class DepositMiner {

    private double low;
    private double average;
    private double high;
}
