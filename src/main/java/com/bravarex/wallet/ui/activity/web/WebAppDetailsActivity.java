/*
 * Shows one H5 page in a DWebView under a title bar. onCreate binds views, reads the URL and title
 * from the launching Intent, lets BaseWebActivity prepare the web view and then loads the URL. The
 * order matters: views must be bound before anything uses them, and initIntent must run before
 * initData so that mH5Url is set when loadUrl runs. The bar offers back through history, close,
 * reload and a dialog to share the page, copy its URL or open it in a browser. Page calls can
 * replace the title text through setWebTitle.
 */
package com.bravarex.wallet.ui.activity.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.ui.base.BaseWebActivity;
import com.bravarex.wallet.ui.widget.MDialog;
import com.bravarex.wallet.ui.widget.ShareHelper;
import com.bravarex.wallet.ui.widget.indicator.StateView;

import wendu.dsbridge.DWebView;

/**
 * WebTestActivity navigates to this route and passes the address in the "h5_url" extra.
 */
@Route(path = "/wallet/h5")
public class WebAppDetailsActivity extends BaseWebActivity {
    @BindView(R.id.web_pay)
    DWebView mWebView;
    @BindView(com.lh.wallet.R.id.stateView)
    StateView mStateView;
    @BindView(R.id.goHomeButton)
    ImageView goHomeButton;
    @BindView(R.id.baseTitle)
    TextView baseTitle;
    @BindView(R.id.refreshButton)
    ImageView refreshButton;
    @BindView(R.id.moreButton)
    ImageView moreButton;
    /**
     * Title from the Intent, used for the bar text and as the share title.
     */
    String title;

    private String mH5Url;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;


    @Override
    protected void configWallets() {
        super.configWallets();
        // The whole top bar is hidden when the wallet code equals 48.
        if(WalletDifferent.getCode() == 48){
            rlTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mWebView.loadUrl(mH5Url);
        Log.w("nyb", "mH5Url:" + mH5Url);
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        mH5Url = getIntent().getStringExtra("h5_url");
        String name = getIntent().getStringExtra("name");
        // A missing or empty "name" extra falls back to the app name.
        title = TextUtils.isEmpty(name) ? getString(R.string.app_name) : name;
        baseTitle.setText(title);
        // The "h5_title_more_hide" extra defaults to false, so the more button stays visible
        // unless the caller asks to hide it.
        boolean hideMore = getIntent().getBooleanExtra("h5_title_more_hide", false);
        if (hideMore) {
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The back button behaves like the bridge's closeCurrentWebview: it goes back in web
        // history, and the activity closes only when there is no history left.
        setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These settings are assigned before super.onCreate, so the base class already has them
        // when its own setup runs.
        setCustomTop(true);
        mFullscreen = true;
        mStatusColor = Color.WHITE;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_app_details);
        ButterKnife.bind(this);
        setStateView(mStateView);
        initIntent();
        initWebView(mWebView);
        initData();
        initListener();
        configWallets();
    }

    @OnClick({R.id.goHomeButton, R.id.moreButton, R.id.refreshButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goHomeButton:
                finish();
                break;
            case R.id.refreshButton:
                mWebView.reload();
                break;
            case R.id.moreButton:
                //分享
                MDialog mDialog = new MDialog(this, 2);
                mDialog.setDialogListener(new MDialog.DialogListener() {
                    @Override
                    public void whichClick(int which) {
                        // Dialog choice 5 shares the title and URL, 6 copies the URL to the
                        // clipboard and 7 opens it in an external browser. Failures from choice 7,
                        // such as no app being able to handle the link, are only logged.
                        if (which == 5) {
                            ShareHelper.shareAll(WebAppDetailsActivity.this, title, mH5Url, mH5Url);
                        } else if (which == 6) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label", mH5Url);
                            clipboardManager.setPrimaryClip(clipData);
                            showToast(getString(R.string.home_copy_success));
                        } else if (which == 7) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(mH5Url));
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                startActivity(intent);
                            } catch (Exception e) {
                                Log.e(TAG, "打开浏览器error " + e.getMessage());
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void setWebTitle(String title) {
        // The base behaviour runs first; the override then also shows the new title in the bar.
        super.setWebTitle(title);
        baseTitle.setText(title);
    }
}
