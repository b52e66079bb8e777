package com.tencent.qcloud.xiaozhibo.playback;

import com.tencent.qcloud.xiaozhibo.common.ui.TCExtrasActivity;

/** 直播回放 screen without a stream: shows the room the caller sent (title and extras). */
public class TCPlaybackActivity extends TCExtrasActivity {

    @Override
    protected String screenTitle() {
        return "直播回放 " + extra("room_title");
    }
}
