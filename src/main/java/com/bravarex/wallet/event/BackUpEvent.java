package com.bravarex.wallet.event;

// EventBus event: BackUpEvent (no payload).
public class BackUpEvent {
}
