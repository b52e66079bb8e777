package com.bravarex.wallet.deposit.model;

/** The deposit backend's logout answer. */
public class DepositLogout {

    private boolean result;
}
