package com.tencent.qcloud.xiaozhibo.anchor;

import com.tencent.qcloud.xiaozhibo.common.ui.TCExtrasActivity;

/** 主播开播 screen without a stream: shows the room the caller sent (title and extras). */
public class TCCameraAnchorActivity extends TCExtrasActivity {

    @Override
    protected String screenTitle() {
        return "主播开播 " + extra("room_title");
    }
}
