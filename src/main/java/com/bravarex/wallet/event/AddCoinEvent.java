package com.bravarex.wallet.event;

// EventBus event: AddCoinEvent (no payload).
public class AddCoinEvent {
}
