package com.bravarex.chat33.main.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Page of route /app/searchOnline in its plainest form. */
@Route(path = "/app/searchOnline")
public class SearchOnlineActivity extends RoutePageActivity {

    @Override
    protected String pageTitle() {
        return "加入群聊";
    }
}
