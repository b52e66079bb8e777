package com.bravarex.wallet.deposit.event;

// EventBus event: deposit-account LogoutEvent (no payload).
public class LogoutEvent {
}
