/*
 * Write-only Gson bean carrying the fields of a transfer: feepriv, recipient, tokenSymbol, execer,
 * note, amount and fees. Nothing is checked or required here. Unset strings stay null, which Gson
 * leaves out of the JSON by default. Unset numbers and flags are written as 0 or false.
 */
package com.bravarex.wallet.bean;

/** An unsigned transfer for the cold device; Gson writes the field names as its JSON keys. */
public class GsendTxJa {

    private String feepriv;
    private String to;
    private String tokenSymbol;
    private String execer;
    private String note;
    private double amount;
    private double fee;
    private boolean coinsForFee;
    private double tokenFee;
    private String tokenFeeAddr;

    public void setFeepriv(String feepriv) {
        this.feepriv = feepriv;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTokenSymbol(String tokenSymbol) {
        this.tokenSymbol = tokenSymbol;
    }

    public void setExecer(String execer) {
        this.execer = execer;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setCoinsForFee(boolean coinsForFee) {
        this.coinsForFee = coinsForFee;
    }

    public void setTokenFee(double tokenFee) {
        this.tokenFee = tokenFee;
    }

    public void setTokenFeeAddr(String tokenFeeAddr) {
        this.tokenFeeAddr = tokenFeeAddr;
    }
}
