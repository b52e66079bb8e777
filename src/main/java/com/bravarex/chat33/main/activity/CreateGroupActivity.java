package com.bravarex.chat33.main.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Page of route /app/createGroup in its plainest form. */
@Route(path = "/app/createGroup")
public class CreateGroupActivity extends RoutePageActivity {

    @Override
    protected String pageTitle() {
        return "创建群聊";
    }
}
