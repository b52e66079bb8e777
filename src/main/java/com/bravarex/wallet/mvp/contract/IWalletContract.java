/*
 * Groups the three wallet-home interfaces. The view is what WalletModel drives with start, coin
 * list, total, failure and finish callbacks. The model and presenter share the same four loading
 * methods.
 */
package com.bravarex.wallet.mvp.contract;

import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.mvp.IBaseModel;
import com.bravarex.wallet.mvp.IBasePresenter;
import com.bravarex.wallet.mvp.IBaseView;

import java.util.List;

/** The wallet home: its view, its model (coins and balances) and its presenter. */
public interface IWalletContract {

    interface IView extends IBaseView {
        void onLoadFinished();

        void updateCoinList(List<? extends BaseCoin> coins);

        void updateTotalBalance(double balance);

        /**
         * WalletModel calls showStart before each request and onLoadFinished after each result,
         * whether it succeeded or failed.
         */
        void showStart();

        /**
         * Receives the message of a backend reply flagged as failed. showFailure gets the message
         * of any other exception, such as a transport error.
         */
        void showLogicFailure(String errorMsg);

        void showFailure(String failMsg);

        void configWallet();
    }

    interface IModel extends IBaseModel {
        void loadWallet(PWallet wallet);

        void updateWallet(PWallet wallet);

        void loadDepositWallet(PWallet wallet);

        void saveCoins(List<? extends BaseCoin> coins, PWallet wallet);
    }

    interface Presenter extends IBasePresenter<IView> {
        void loadWallet(PWallet wallet);

        void updateWallet(PWallet wallet);

        void loadDepositWallet(PWallet wallet);

        void saveCoins(List<? extends BaseCoin> coins, PWallet wallet);
    }
}
