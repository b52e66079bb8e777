package com.bravarex.chat33.main.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Page of route /app/QRScanner in its plainest form. */
@Route(path = "/app/QRScanner")
public class QRScannerActivity extends RoutePageActivity {

    @Override
    protected String pageTitle() {
        return "扫一扫";
    }
}
