package com.bravarex.wallet.event;

// EventBus event: MoneyRateChangeEvent (no payload).
public class MoneyRateChangeEvent {
}
