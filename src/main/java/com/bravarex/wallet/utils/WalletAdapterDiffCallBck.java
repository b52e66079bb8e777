/*
 * Lets DiffUtil compare two coin lists so that RecyclerView animates only the rows that changed.
 * areItemsTheSame matches rows by four identity fields. DiffUtil calls areContentsTheSame only for
 * pairs that pass that first check, to decide whether a matched row needs rebinding. Every element
 * must be a Coin, because both comparisons cast to it.
 */
package com.bravarex.wallet.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.db.entity.Coin;

import java.util.List;
import java.util.Objects;

// DiffUtil callback for the wallet's coin rows: same coin = same chain, name, platform and address;
// same content = the 15 fields WalletFragment snapshots.
public class WalletAdapterDiffCallBck extends DiffUtil.Callback {
    /**
     * The lists are kept by reference, so changing either one while a diff is running changes its
     * result.
     */
    private final List<? extends BaseCoin> oldList;
    private final List<? extends BaseCoin> newList;

    public WalletAdapterDiffCallBck(List<? extends BaseCoin> oldList, List<? extends BaseCoin> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty: a null old list against three new coins reports three
        // insertions.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An element that is a BaseCoin but not a Coin throws ClassCastException here.
        Coin o = (Coin) oldList.get(oldItemPosition);
        Coin n = (Coin) newList.get(newItemPosition);
        // Two rows that share chain, name, platform and address count as the same coin even if
        // their balances differ, so the row is updated rather than removed and inserted again.
        return Objects.equals(o.getChain(), n.getChain())
                && Objects.equals(o.getName(), n.getName())
                && Objects.equals(o.getPlatform(), n.getPlatform())
                && Objects.equals(o.getAddress(), n.getAddress());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Coin o = (Coin) oldList.get(oldItemPosition);
        Coin n = (Coin) newList.get(newItemPosition);
        // This repeats the identity fields and adds the value fields. A balance change from "1.0"
        // to "1.5" on the same coin makes this return false, so only that row is rebound. All
        // comparisons use Objects.equals, so two nulls count as equal.
        return Objects.equals(o.getBalance(), n.getBalance())
                && Objects.equals(o.getAddress(), n.getAddress())
                && Objects.equals(o.getChain(), n.getChain())
                && Objects.equals(o.getChainRmb(), n.getChainRmb())
                && Objects.equals(o.getChainUsd(), n.getChainUsd())
                && Objects.equals(o.getContractAddress(), n.getContractAddress())
                && Objects.equals(o.getNetId(), n.getNetId())
                && Objects.equals(o.getIcon(), n.getIcon())
                && Objects.equals(o.getOptionalName(), n.getOptionalName())
                && Objects.equals(o.getName(), n.getName())
                && Objects.equals(o.getNickname(), n.getNickname())
                && Objects.equals(o.getPlatform(), n.getPlatform())
                && Objects.equals(o.getRmb(), n.getRmb())
                && Objects.equals(o.getUsd(), n.getUsd())
                && Objects.equals(o.getCountryRate(), n.getCountryRate());
    }
}
