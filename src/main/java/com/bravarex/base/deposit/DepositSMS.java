package com.bravarex.base.deposit;

/** The deposit backend's answer to a verification-code send (SMS, voice or email). */
public class DepositSMS {

    private String businessId;
    private boolean isSend;
}
