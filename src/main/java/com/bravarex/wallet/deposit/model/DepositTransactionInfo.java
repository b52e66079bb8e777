package com.bravarex.wallet.deposit.model;

import java.util.List;

/** A page of deposit-account transactions. */
public class DepositTransactionInfo {

    private int total;
    private List<DepositTransaction> list;
}
