package com.bravarex.wallet.event;

// EventBus event: a wallet's name was edited.
public class UpdateWalletNameEvent {
    public boolean updated;

    public UpdateWalletNameEvent() {
    }

    public UpdateWalletNameEvent(boolean updated) {
        this.updated = updated;
    }
}
