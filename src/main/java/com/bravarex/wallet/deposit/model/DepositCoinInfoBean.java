package com.bravarex.wallet.deposit.model;

import java.util.List;

/** Deposit assets of the coins asked for by name. */
public class DepositCoinInfoBean {

    private List<DepositCoinBean.DepositAsset> list;
}
