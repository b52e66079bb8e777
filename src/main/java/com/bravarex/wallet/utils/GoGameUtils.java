/*
 * Finds the coin of the wallet in use whose chain and name are both BTY. It returns null when
 * there is no wallet in use or no such coin.
 */
package com.bravarex.wallet.utils;

import android.content.Context;

import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;

import org.litepal.LitePal;

import java.util.List;

// The BTY main coin of the wallet in use (with its wallet attached), or null.
public class GoGameUtils {
    private static final String BTY = "BTY";

    public static Coin getBtyCoin(Context context) {
        PWallet wallet = PWallet.getUsingWallet();
        if (wallet == null) {
            return null;
        }
        // Only the coins linked to the wallet in use are loaded, by matching the pwallet_id
        // column.
        List<Coin> coins = LitePal.where("pwallet_id = ?", String.valueOf(wallet.getId())).find(Coin.class);
        for (Coin coin : coins) {
            // Both fields must be BTY, ignoring case, so tokens that live on the BTY chain are
            // skipped. The first match wins.
            if (coin != null && BTY.equalsIgnoreCase(coin.getChain()) && BTY.equalsIgnoreCase(coin.getName())) {
                // The wallet is attached only to the returned object and is not saved to the
                // database.
                if (coin.getpWallet() == null) {
                    coin.setpWallet(wallet);
                }
                return coin;
            }
        }
        return null;
    }
}
