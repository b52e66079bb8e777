package com.fuzamei.componentservice.event;

/** Asks the main screen to switch to a tab. */
public class ChangeTabEvent {
    public int tab;

    public ChangeTabEvent(int tab) {
        this.tab = tab;
    }
}
