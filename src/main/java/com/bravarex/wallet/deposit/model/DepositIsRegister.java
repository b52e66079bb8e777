package com.bravarex.wallet.deposit.model;

import com.google.gson.annotations.SerializedName;

/** Whether a mobile or email is registered. */
public class DepositIsRegister {

    @SerializedName("is_reg")
    private boolean isReg;
}
