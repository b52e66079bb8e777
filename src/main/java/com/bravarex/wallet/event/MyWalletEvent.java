package com.bravarex.wallet.event;

import com.bravarex.wallet.db.entity.PWallet;

// EventBus event: the wallet in use changed.
public class MyWalletEvent {
    private final PWallet wallet;

    public MyWalletEvent(PWallet wallet) {
        this.wallet = wallet;
    }

    public PWallet getWallet() {
        return wallet;
    }
}
