/*
 * Hosts four tab fragments in one container and switches between them with show/hide, not replace.
 * selectTab is the one path for both tab clicks and intents. Fragments are tagged "tab"+index so
 * the FragmentManager can find them again after the activity is recreated. On start, the activity
 * also fetches two external links from the deposit backend and stores the non-empty ones in
 * preferences.
 */
package com.bravarex.wallet.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.pchat.ChatMsgFragment;
import com.bravarex.wallet.R;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.deposit.model.ExternalUrl;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.ui.activity.web.KTBaseWebFragment;
import com.bravarex.wallet.ui.base.BaseActivity;
import com.bravarex.wallet.ui.fragment.MyFragment;
import com.bravarex.wallet.ui.fragment.WalletFragment;
import com.bravarex.wallet.utils.WalletUrl;

import retrofit2.Call;
import retrofit2.Response;

/** The app's main screen: bottom tabs hosting the wallet home, the web tab, the chat tab and the My tab. */
public class MainActivity extends BaseActivity {

    /**
     * The indices match both the order of TITLES and the cases in createTab.
     */
    public static final int TAB_WALLET = 0;
    public static final int TAB_WEB = 1;
    public static final int TAB_CHAT = 2;
    public static final int TAB_MY = 3;
    /** The "from" extra an import sends: a wallet was just added, so show the wallet home. */
    private static final int FROM_IMPORT = 2;
    private static final String[] TITLES = {"钱包", "发现", "消息", "我的"};
    /**
     * Used both as the saved-state key and as the fragment tag prefix, giving tags tab0 to tab3.
     */
    private static final String KEY_TAB = "tab";

    private final TextView[] tabViews = new TextView[TITLES.length];
    /**
     * Starts at -1 so the first selectTab never hits the same-tab early return. That includes a
     * recreation, where the restored fragments still need showing.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        LinearLayout bar = findViewById(R.id.main_tab_bar);
        // Converts 12dp to pixels, so at density 3.0 the padding is 36px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            final int tab = i;
            TextView tabView = new TextView(this);
            tabView.setText(TITLES[i]);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(0, pad, 0, pad);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            tabViews[i] = tabView;
            // Width 0 with weight 1 splits the bar evenly among the four tabs.
            bar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        int tab = savedInstanceState != null ? savedInstanceState.getInt(KEY_TAB, TAB_WALLET) : TAB_WALLET;
        // An import intent forces the wallet tab. Otherwise the saved tab is used, or the wallet
        // tab on a fresh start.
        selectTab(tabFor(getIntent(), tab));
        // The sign-in row and the red-packet button open the links the deposit backend publishes.
        mDataManager.externalLinks().enqueue(new BaseCallback<HttpResponse<ExternalUrl>>() {
            @Override
            public void onLogicSuccess(Call<HttpResponse<ExternalUrl>> call, Response<HttpResponse<ExternalUrl>> response) {
                // A null data field leaves any links already stored in place.
                ExternalUrl links = response.body().getData();
                if (links == null) return;
                putLink(WalletUrl.SIGN_URL, links.getSignUrl());
                putLink(WalletUrl.RED_PACKET_URL, links.getRedPacketUrl());
            }
        });
    }

    private void putLink(String key, String url) {
        // Empty urls are skipped so they do not overwrite a link saved earlier.
        if (!TextUtils.isEmpty(url)) PreferencesUtils.putString(this, key, url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this one.
        setIntent(intent);
        // Passing currentTab as the fallback keeps the visible tab unless the intent comes from an
        // import.
        selectTab(tabFor(intent, currentTab));
    }

    private int tabFor(Intent intent, int fallback) {
        // A missing "from" extra reads as 0, which never matches FROM_IMPORT.
        return intent.getIntExtra("from", 0) == FROM_IMPORT ? TAB_WALLET : fallback;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, currentTab);
    }

    /** Shows the tab's fragment (created on first use) and hides the others. */
    public void selectTab(int tab) {
        // Avoids an empty transaction when the user taps the current tab again.
        if (tab == currentTab) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TITLES.length; i++) {
            // Looking up by tag reuses fragments restored after recreation instead of adding
            // duplicates.
            Fragment fragment = fm.findFragmentByTag(KEY_TAB + i);
            if (i == tab) {
                if (fragment == null) {
                    ft.add(R.id.main_container, createTab(i), KEY_TAB + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabViews[i].setTextColor(i == tab ? Color.parseColor("#1E88E5") : Color.GRAY);
        }
        // commitNow runs the transaction before returning, so the next selectTab finds the
        // fragment just added by its tag.
        ft.commitNow();
        currentTab = tab;
    }

    /**
     * Any index other than web, chat or My, including TAB_WALLET, yields the wallet fragment.
     */
    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_WEB:
                return new KTBaseWebFragment();
            case TAB_CHAT:
                return new ChatMsgFragment();
            case TAB_MY:
                return new MyFragment();
            default:
                return new WalletFragment();
        }
    }
}
