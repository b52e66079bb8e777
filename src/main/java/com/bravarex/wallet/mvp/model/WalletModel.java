/*
 * Loads the wallet home's coins, either local coins from LitePal or deposit assets from the
 * deposit backend, then fetches their balances and prices over HTTP on an io thread. Every load
 * goes through request, which disposes the previous load, so only the latest result reaches the
 * view. The worker fills a Result with per-index balances and prices without touching the coins.
 * On the main thread Result.apply copies those values onto the coins, and the view then gets the
 * list and the total. Local loads also write the new values to the database from the worker.
 */
package com.bravarex.wallet.mvp.model;

import android.text.TextUtils;

import com.bravarex.wallet.bean.CoinBalance;
import com.bravarex.wallet.bean.CoinPrice;
import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.deposit.model.DepositCoinBean;
import com.bravarex.wallet.deposit.model.DepositCoinInfo;
import com.bravarex.wallet.mvp.DataManager;
import com.bravarex.wallet.mvp.contract.IWalletContract;
import com.bravarex.wallet.request.response.HttpResponse;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;

/** The wallet home's model: coins from the database, balances and prices from the backends, answered to the view. */
public class WalletModel implements IWalletContract.IModel {

    /**
     * The running load. request disposes it before starting the next one.
     */
    public Disposable disposable;
    private final DataManager manager;
    private final IWalletContract.IView view;
    /**
     * The last wallet passed in; fetchDeposit attaches it to the coins it builds.
     */
    private PWallet wallet;

    public WalletModel(DataManager manager, IWalletContract.IView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void updateWallet(PWallet wallet) {
        // Only records the wallet; no load starts.
        this.wallet = wallet;
    }

    /** The wallet's shown coins (status 1) from the database, then their balances and prices. */
    @Override
    public void loadWallet(final PWallet wallet) {
        this.wallet = wallet;
        // loadCoins runs inside the callable, so the database query also happens on the io thread.
        request(() -> fetch(loadCoins(wallet)));
    }

    /** Refreshes the balances and prices of the coins on screen and stores them. */
    @Override
    public void saveCoins(List<? extends BaseCoin> coins, final PWallet wallet) {
        this.wallet = wallet;
        final List<Coin> list = new ArrayList<>();
        // Only Coin instances can be priced and saved, so other BaseCoin kinds are dropped. If
        // none remain, the wallet's coins are reloaded from the database instead.
        for (BaseCoin coin : coins) {
            if (coin instanceof Coin) {
                list.add((Coin) coin);
            }
        }
        request(() -> fetch(list.isEmpty() ? loadCoins(wallet) : list));
    }

    /** The deposit account's assets from the deposit backend, priced by the wallet backend. */
    @Override
    public void loadDepositWallet(final PWallet wallet) {
        this.wallet = wallet;
        request(this::fetchDeposit);
    }

    /** Errors travel inside the result, so a request disposed mid-way never reports an error to Rx. */
    private void request(final Callable<Result> work) {
        // Disposing stops the old result from being delivered, so a slower earlier load can't
        // overwrite a newer list.
        if (disposable != null) {
            disposable.dispose();
        }
        view.showStart();
        disposable = Observable.fromCallable(() -> {
                    // Catching here turns every failure into a Result, so the subscriber always
                    // gets a value and no onError handler is needed.
                    try {
                        return work.call();
                    } catch (Exception e) {
                        return new Result(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // LogicException extends IOException, so it must be tested before the generic
                    // error branch.
                    if (result.error instanceof LogicException) {
                        view.showLogicFailure(result.error.getMessage());
                    } else if (result.error != null) {
                        view.showFailure(result.error.getMessage());
                    } else {
                        // apply must run before total, because total sums the balances and rates
                        // that apply has just copied onto the coins.
                        result.apply();
                        view.updateCoinList(result.coins);
                        view.updateTotalBalance(result.total());
                    }
                    view.onLoadFinished();
                });
    }

    private static List<Coin> loadCoins(PWallet wallet) {
        // The true argument makes LitePal load associated models eagerly.
        List<Coin> coins = LitePal.where("pwallet_id = ? and status = ?", String.valueOf(wallet.getId()), "1")
                .find(Coin.class, true);
        // Sorting uses Coin's natural order, and every per-index array in Result then follows this
        // order.
        Collections.sort(coins);
        return coins;
    }

    /** Runs on the io thread; the coins themselves are changed later, on the main thread. */
    private Result fetch(List<Coin> coins) throws IOException {
        Result result = new Result(coins);
        // With no coins no request is sent; the view gets an empty list and a total of 0.
        if (coins.isEmpty()) {
            return result;
        }
        List<String> args = new ArrayList<>();
        for (Coin coin : coins) {
            // Each argument is chain,name,address, with a null address sent as empty; for example,
            // coin USDT on chain ETH with no address becomes "ETH,USDT,".
            args.add(coin.getChain() + "," + coin.getName() + "," + (coin.getAddress() == null ? "" : coin.getAddress()));
        }
        List<CoinBalance> balances = data(manager.getBalances(args));
        // Prices are asked once per distinct name; for example, two coins both named USDT send a
        // single name.
        List<CoinPrice> prices = data(manager.getCoinPrices(names(coins)));
        for (int i = 0; i < coins.size(); i++) {
            Coin coin = coins.get(i);
            // Balances match on chain, name and address, with a null address read as empty. If
            // several match, the last one wins. With no match the slot stays null, so apply keeps
            // the old balance.
            for (CoinBalance b : balances) {
                if (TextUtils.equals(b.getChain(), coin.getChain()) && TextUtils.equals(b.getName(), coin.getName())
                        && TextUtils.equals(b.getAddress(), coin.getAddress() == null ? "" : coin.getAddress())) {
                    result.balances[i] = b.getBalance();
                }
            }
            result.prices[i] = price(prices, coin);
        }
        // The database is written on the worker thread, before the view sees the values.
        save(result);
        return result;
    }

    private Result fetchDeposit() throws IOException {
        // Any failure here, HTTP or backend error, ends the load through the error branch and
        // leaves the list on screen as it was.
        DepositCoinInfo info = data(manager.getDepositCoinInfo());
        List<Coin> coins = new ArrayList<>();
        if (info.getAssets() != null) {
            for (DepositCoinBean.DepositAsset asset : info.getAssets()) {
                // These coins exist only in memory; this path never calls save.
                Coin coin = new Coin();
                coin.setName(asset.getCurrency());
                coin.setChain(asset.getChain());
                coin.setBalance(asset.getActive());
                coin.setRmb(asset.getRmb());
                coin.setpWallet(wallet);
                coins.add(coin);
            }
        }
        Result result = new Result(coins);
        if (!coins.isEmpty()) {
            List<CoinPrice> prices = data(manager.getCoinPrices(names(coins)));
            for (int i = 0; i < coins.size(); i++) {
                // The slot receives the active amount the coin already holds, so apply leaves the
                // balance as it is and only the prices are new.
                result.balances[i] = coins.get(i).getBalance();
                result.prices[i] = price(prices, coins.get(i));
            }
        }
        return result;
    }

    /** Stores the new balance and prices of each saved coin (LitePal writes the fields set). */
    private static void save(Result result) {
        for (int i = 0; i < result.coins.size(); i++) {
            Coin coin = result.coins.get(i);
            // Coins without a positive id have no stored row to update, so they are skipped.
            if (coin.getId() <= 0) {
                continue;
            }
            // A blank Coin carries the values, so the in-memory coin stays unchanged until apply
            // runs on the main thread.
            Coin values = new Coin();
            values.setBalance(result.balances[i]);
            CoinPrice p = result.prices[i];
            if (p != null) {
                values.setRmb(p.getRmb());
                values.setUsd(p.getUsd());
                values.setCountryRate(p.getCountryRate());
                // An empty icon is passed as null. apply likewise keeps the old icon when the new
                // one is empty.
                values.setIcon(TextUtils.isEmpty(p.getIcon()) ? null : p.getIcon());
            }
            values.update(coin.getId());
        }
    }

    private static List<String> names(List<Coin> coins) {
        // LinkedHashSet drops repeated names and keeps them in first-seen order.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (Coin coin : coins) {
            names.add(coin.getName());
        }
        return new ArrayList<>(names);
    }

    /**
     * Prefers a price whose name and platform both match, else the first with a matching name,
     * else null. For example, with prices [USDT/TRX, USDT/ETH], a USDT coin on platform ETH gets
     * the second entry and one on platform BTC gets the first.
     */
    private static CoinPrice price(List<CoinPrice> prices, Coin coin) {
        CoinPrice found = null;
        for (CoinPrice p : prices) {
            if (TextUtils.equals(p.getName(), coin.getName())) {
                if (TextUtils.equals(p.getPlatform(), coin.getPlatform())) {
                    return p;
                }
                if (found == null) {
                    found = p;
                }
            }
        }
        return found;
    }

    private static <T> T data(Call<HttpResponse<T>> call) throws IOException {
        // execute blocks the thread. Both callers, fetch and fetchDeposit, run inside request's
        // callable on the io worker.
        Response<HttpResponse<T>> response = call.execute();
        HttpResponse<T> body = response.body();
        // Retrofit gives a null body for a non-2xx status. That becomes an IOException naming the
        // code, for example "HTTP 502 Bad Gateway".
        if (body == null) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        // A reply flagged as failed, or one without data, becomes a LogicException carrying the
        // backend's message, which is shown through showLogicFailure.
        if (!body.isSuccess() || body.getData() == null) {
            throw new LogicException(body.getMessage());
        }
        return body.getData();
    }

    /** The backend answered with an error code. */
    private static class LogicException extends IOException {
        LogicException(String message) {
            super(message);
        }
    }

    /** Coins with their fetched balance and price, applied to the coins on the main thread. */
    private static class Result {
        final List<Coin> coins;
        final String[] balances;
        final CoinPrice[] prices;
        final Exception error;

        Result(List<Coin> coins) {
            // The list is copied but the Coin objects are shared, so apply changes the very coins
            // that were loaded or built.
            this.coins = new ArrayList<>(coins);
            this.balances = new String[coins.size()];
            this.prices = new CoinPrice[coins.size()];
            this.error = null;
        }

        /**
         * An error result carries empty arrays; request reads only its error.
         */
        Result(Exception error) {
            this.coins = new ArrayList<>();
            this.balances = new String[0];
            this.prices = new CoinPrice[0];
            this.error = error;
        }

        void apply() {
            for (int i = 0; i < coins.size(); i++) {
                Coin coin = coins.get(i);
                // A null slot means no value was fetched, so the coin keeps the balance it had.
                if (balances[i] != null) {
                    coin.setBalance(balances[i]);
                }
                CoinPrice p = prices[i];
                if (p != null) {
                    coin.setRmb(p.getRmb());
                    coin.setUsd(p.getUsd());
                    coin.setCountryRate(p.getCountryRate());
                    if (!TextUtils.isEmpty(p.getIcon())) {
                        coin.setIcon(p.getIcon());
                    }
                }
            }
        }

        double total() {
            double total = 0;
            for (Coin coin : coins) {
                try {
                    // Each balance is multiplied by its country rate and summed, and an empty
                    // balance adds 0. For example, balances "2" and "0.5" at rates 7 and 100 give
                    // 2*7 + 0.5*100 = 64.
                    total += TextUtils.isEmpty(coin.getBalance()) ? 0 : Double.parseDouble(coin.getBalance()) * coin.getCountryRate();
                } catch (NumberFormatException ignored) {
                    // an unreadable balance counts as 0
                }
            }
            return total;
        }
    }
}
