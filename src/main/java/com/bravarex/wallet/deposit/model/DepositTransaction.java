/*
 * Fields of one transaction as received. Gson's SerializedName maps tx_hash and created_at onto
 * the camel-case fields, and the rest by their own names.
 */
package com.bravarex.wallet.deposit.model;

import com.google.gson.annotations.SerializedName;

/** One deposit-account transaction. */
public class DepositTransaction {

    private long id;
    private String currency;
    private String amount;
    private String fee;
    private int type;
    private int status;
    private String from;
    private String to;
    @SerializedName("tx_hash")
    private String txHash;
    @SerializedName("created_at")
    private long createdAt;
}
