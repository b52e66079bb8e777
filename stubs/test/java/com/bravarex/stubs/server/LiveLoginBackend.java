// Stand-in for the live-login and room-list server of com.tencent.qcloud.xiaozhibo (TCUserMgr, TCVideoListMgr): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

public class LiveLoginBackend {
    LiveLoginBackend(StandInServer server) {
    }
}
