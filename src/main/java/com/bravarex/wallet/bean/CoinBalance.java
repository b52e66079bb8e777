/*
 * Read-only holder of one coin's chain, name, address and balance. The balance stays a string, so
 * no number parsing happens here.
 */
package com.bravarex.wallet.bean;

/** A coin balance at an address. */
public class CoinBalance {

    private String chain;
    private String name;
    private String address;
    private String balance;

    public String getChain() {
        return chain;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getBalance() {
        return balance;
    }
}
