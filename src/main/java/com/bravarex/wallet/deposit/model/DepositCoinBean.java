/*
 * Wraps the deposit account's asset list. Each DepositAsset holds a currency, its chain, the
 * active and frozen amounts as strings, and a double rmb value.
 */
package com.bravarex.wallet.deposit.model;

import java.util.List;

/** The deposit account's coin assets. */
public class DepositCoinBean {

    private List<DepositAsset> list;

    public List<DepositAsset> getList() {
        return list;
    }

    /** One coin's balance in the deposit account. */
    public static class DepositAsset {

        private String currency;
        private String chain;
        /**
         * Amounts stay strings as received. WalletModel copies active into a Coin's balance and
         * parses it only when it sums the total.
         */
        private String active;
        private String frozen;
        private double rmb;

        public String getCurrency() {
            return currency;
        }

        public String getChain() {
            return chain;
        }

        public String getActive() {
            return active;
        }

        public String getFrozen() {
            return frozen;
        }

        public double getRmb() {
            return rmb;
        }
    }
}
