package com.fuzamei.componentservice.app;

import androidx.lifecycle.MutableLiveData;

import com.fuzamei.componentservice.event.ChangeTabEvent;

/** Events of the app's LiveBus (one channel per method). */
public interface BusEvent {
    MutableLiveData<ChangeTabEvent> changeTab();
}
