/*
 * Read-only holder of a currency name and its receiving address; it has getters only.
 */
package com.bravarex.wallet.deposit.model;

/** A deposit coin's receiving address. */
public class DepositCoinAddress {

    private String currency;
    private String address;

    public String getCurrency() {
        return currency;
    }

    public String getAddress() {
        return address;
    }
}
