/*
 * Holds an account's balance figures as five independent fields with plain accessors; no method
 * keeps total in step with active, frozen or value, so whoever fills it must do that.
 */
package com.tencent.qcloud.xiaozhibo.bean;

public class Asset {

    private double active; //活跃星钻
    /**
     * Unchecked text that stays null until set.
     */
    private String currency;
    private double frozen;
    private double total;
    private double value; //流水星钻

    public double getActive() {
        return active;
    }

    public String getCurrency() {
        return currency;
    }

    public double getFrozen() {
        return frozen;
    }

    public double getTotal() {
        return total;
    }

    public double getValue() {
        return value;
    }

    public void setActive(double active) {
        this.active = active;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFrozen(double frozen) {
        this.frozen = frozen;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
