package com.bravarex.wallet.deposit.model;

import java.util.List;

/** The deposit account's home page: its assets and their total. */
public class DepositCoinInfo {

    private List<DepositCoinBean.DepositAsset> assets;
    private double total;

    public List<DepositCoinBean.DepositAsset> getAssets() {
        return assets;
    }

    public double getTotal() {
        return total;
    }
}
