package com.bravarex.wallet.deposit.event;

// EventBus event: deposit-account LoginEvent (no payload).
public class LoginEvent {
}
