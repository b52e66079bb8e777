package com.bravarex.wallet.event;

// EventBus event: the wallet with this id was deleted.
public class WalletDeleteEvent {
    private final long walletId;

    public WalletDeleteEvent(long walletId) {
        this.walletId = walletId;
    }

    public long getWalletId() {
        return walletId;
    }
}
