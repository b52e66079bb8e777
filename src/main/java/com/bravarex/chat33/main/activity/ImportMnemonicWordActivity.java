package com.bravarex.chat33.main.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Page of route /app/importMnemonicWord in its plainest form; back leaves it only when opened with canBack. */
@Route(path = "/app/importMnemonicWord")
public class ImportMnemonicWordActivity extends RoutePageActivity {

    @Override
    protected String pageTitle() {
        return "导入助记词";
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("canBack", false)) {
            super.onBackPressed();
        }
    }
}
