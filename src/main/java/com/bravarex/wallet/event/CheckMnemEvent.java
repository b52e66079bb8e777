package com.bravarex.wallet.event;

// EventBus event: CheckMnemEvent (no payload).
public class CheckMnemEvent {
}
