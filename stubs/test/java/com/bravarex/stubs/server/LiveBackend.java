// Stand-in for the live backend (com.bravarex.zhibo.net.LiveService): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

public class LiveBackend {
    LiveBackend(StandInServer server) {
    }
}
