package com.tencent.qcloud.xiaozhibo.audience;

import com.tencent.qcloud.xiaozhibo.common.ui.TCExtrasActivity;

/** 观看直播 screen without a stream: shows the room the caller sent (title and extras). */
public class TCAudienceActivity extends TCExtrasActivity {

    @Override
    protected String screenTitle() {
        return "观看直播 " + extra("room_title");
    }
}
