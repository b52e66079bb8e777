package com.bravarex.pchat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bravarex.chat33.main.activity.RoutePageActivity;

/** Page of route /pchat/chat_common in its plainest form: from_key 1 = mine, 2 = contacts. */
@Route(path = "/pchat/chat_common")
public class ChatCommonActivity extends RoutePageActivity {

    @Override
    protected String pageTitle() {
        return getIntent().getIntExtra("from_key", 0) == 2 ? "通讯录" : "我的";
    }
}
