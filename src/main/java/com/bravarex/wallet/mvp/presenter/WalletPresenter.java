/*
 * Connects a wallet screen to a WalletModel. attachView builds the model from the shared
 * DataManager and the attached view, and the load and save calls forward to it. updateWallet also
 * reloads the wallet's status-1 coins from LitePal on an IO thread and pushes balance and coins to
 * the view on the main thread. It then starts a remote reload chosen by the kind of wallet.
 * disposeRequests cancels the model's pending subscription.
 */
package com.bravarex.wallet.mvp.presenter;

import android.util.Log;

import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.mvp.BasePresenter;
import com.bravarex.wallet.mvp.DataManager;
import com.bravarex.wallet.mvp.contract.IWalletContract;
import com.bravarex.wallet.mvp.model.WalletModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class WalletPresenter extends BasePresenter<IWalletContract.IModel, IWalletContract.IView> implements IWalletContract.Presenter {

    public WalletPresenter(DataManager manager) {
        super(manager);
    }

    @Override
    public void attachView(IWalletContract.IView view) {
        super.attachView(view);
        // WalletModel takes the view, so it can only be built once a view is attached, and each
        // new attach replaces the model.
        model = new WalletModel(manager, getView());
    }

    @Override
    public void loadWallet(PWallet wallet) {
        model.loadWallet(wallet);
    }

    @Override
    public void updateWallet(final PWallet wallet) {
        Log.w("WalletPresenter", "updateWallet");
        model.updateWallet(wallet);

        // The emitted coin list is read at once on the calling thread but is never used below; the
        // first map queries the database instead.
        Observable.just(wallet.getCoinList())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(list -> {
                    // load the wallet's coins with status 1 from the local database
                    List<Coin> shownCoinList = LitePal.where("pwallet_id = ? and status = ?", String.valueOf(wallet.getId()), String.valueOf(1)).find(Coin.class
                            , true);
                    // The status-1 coins replace the wallet's own coin list, unsorted. Only the
                    // returned list is sorted, and that is the one shown.
                    wallet.getCoinList().clear();
                    wallet.getCoinList().addAll(shownCoinList);
                    Collections.sort(shownCoinList);
                    return shownCoinList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
                    // These view updates run as a map step on the main thread, because the chain
                    // is subscribed with no consumer of its own.
                    getView().updateTotalBalance(wallet.getAmounts());
                    getView().updateCoinList(list);
                    getView().configWallet();
                    return list;
                })
                .subscribe();
        // Deposit wallets reload through the deposit path. Private-key and observe wallets get
        // only the local refresh above, with no loadWallet call.
        if (wallet.isDeposit()) {
            loadDepositWallet(wallet);
        } else if (!wallet.isPriKeyWallet() && !wallet.isObserveWallet()) {
            loadWallet(wallet);
        }
    }

    @Override
    public void loadDepositWallet(PWallet wallet) {
        model.loadDepositWallet(wallet);
    }

    @Override
    public void saveCoins(List<? extends BaseCoin> coins, PWallet wallet) {
        model.saveCoins(coins, wallet);
    }

    public void saveWalletCoins(PWallet wallet, List<BaseCoin> coinList) {
        // For a deposit wallet the given coinList is not saved at all; the deposit data is
        // reloaded instead.
        if (wallet.isDeposit()) {
            loadDepositWallet(wallet);
        } else {
            saveCoins(coinList, wallet);
        }
    }

    public void disposeRequests() {
        if (model != null) {
            // This reads WalletModel's disposable field directly, so it relies on attachView
            // having made model a WalletModel. A null disposable means no request was started.
            Disposable disposable = ((WalletModel)model).disposable;
            if (disposable != null){
                disposable.dispose();
            }
        }
    }
}
