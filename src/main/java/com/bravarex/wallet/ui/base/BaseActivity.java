/*
 * Gives the app's MVP activities a shared setup: once a layout is set through setContentView it
 * binds views, builds the network clients and DataManager, and attaches whatever presenter
 * getPresenter returns, detaching it again in onDestroy. It also runs an optional balance refresh
 * loop on a Handler that onResume starts and onPause stops, and it offers loading dialogs, toasts
 * and back-button wiring. Several screens can be closed at once in two ways: a static list emptied
 * by clearActivity, and a broadcast that finishes each instance that registered its receiver in
 * onCreate.
 */
package com.bravarex.wallet.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bravarex.base.utils.StatusBarUtil;
import com.bravarex.wallet.R;
import com.bravarex.wallet.api.ApiEnv;
import com.bravarex.wallet.api.AppClient;
import com.bravarex.wallet.base.Constants;
import com.bravarex.wallet.mvp.DataManager;
import com.bravarex.wallet.mvp.IBasePresenter;
import com.bravarex.wallet.mvp.IBaseView;
import com.bravarex.wallet.request.api.Apis;
import com.bravarex.wallet.request.api.DepositApis;
import com.bravarex.wallet.ui.widget.LoadingDialogFragment;
import com.bravarex.wallet.utils.SnackbarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class BaseActivity<T extends IBasePresenter> extends StateViewActivity implements IBaseView {

    /**
     * 记录的Activity，由clearActivity()统一关闭
     */
    static List<AppCompatActivity> activities = new ArrayList<>();

    /**
     * Entries stay in the static list until removeAcitivity or clearActivity removes them.
     */
    public static void addAcitivity(AppCompatActivity act) {
        activities.add(act);
    }

    /**
     * Each recorded activity is asked to finish before the list is cleared, so the list is empty
     * afterwards.
     */
    public static void clearActivity() {
        if (activities != null) {
            for (AppCompatActivity act : activities) {
                act.finish();
            }
        }
        activities.clear();
    }


    /**
     * Empty hooks for subclasses to override; this class does not call them itself.
     */
    protected void initIntent() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void refresh() {
    }

    protected void initRefresh() {
    }

    protected void configWallets() {
    }

    /**
     * 获得当前Presenter
     *
     * @return 当前Presenter
     */
    protected T getPresenter() {
        // Returning null by default means onViewCreated attaches nothing; a subclass overrides
        // this to supply its presenter, which initInject stores in mPresenter.
        return null;
    }

    private BroadcastReceiver mFinishReceiver;
    private String ACTION_FINISHALL = "action_finishall";
    /**
     * Must be set true before super.onCreate runs, because onCreate reads it once to decide
     * whether to register the finish receiver, and onDestroy reads it again to unregister.
     */
    protected boolean mConfigFinish = false;
    protected boolean mDelayedRefresh = true;
    protected T mPresenter;
    protected DataManager mDataManager;
    private Unbinder mUnBinder;
    protected Context mContext;

    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so
     * refreshBalance runs on the UI thread.
     */
    private Handler balanceHandler = new Handler();
    private boolean mIsRefreshBalance;
    private Runnable balanceRunnable;

    private LoadingDialogFragment mLoadingDialogFragment;
    private MaterialDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (mConfigFinish) {
            initIntentFilter();
        }
    }

    private void initIntentFilter() {
        mFinishReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the ACTION_FINISHALL action finishes the activity.
                if (intent.getAction().equals(ACTION_FINISHALL)) {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISHALL);
        registerReceiver(mFinishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate registered, keyed on the same flag.
        if (mConfigFinish && mFinishReceiver != null) {
            unregisterReceiver(mFinishReceiver);
        }
        super.onDestroy();
        // Detaches the presenter attached in onViewCreated so it stops referring to this destroyed
        // activity.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void removeAcitivity(AppCompatActivity act) {
        activities.remove(act);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /* umeng eventAnalysis */
        MobclickAgent.onPause(this);
        onPauseBalance();
    }

    public void onPauseBalance() {
        // Removes only the runnable most recently built by delayedRefresh; while refreshing is off
        // nothing is cancelled.
        if (mIsRefreshBalance) {
            balanceHandler.removeCallbacks(balanceRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* umeng eventAnalysis */
        MobclickAgent.onResume(this);
        onResumeBalance();
    }

    private void onResumeBalance() {
        // Restarts the loop on each resume, with its first refresh posted immediately.
        if (mIsRefreshBalance) {
            delayedRefresh(mIsRefreshBalance);
        }
    }

    public void setRefreshBalance(boolean refreshBalance) {
        this.mIsRefreshBalance = refreshBalance;
    }

    protected void refreshBalance() {
    }

    /**
     * Each call builds a new runnable that calls refreshBalance and then reposts itself after
     * Constants.timeoutMillis, with the first run posted at once; with a timeout of 5000 ms,
     * refreshes happen at about 0, 5000 and 10000 ms until onPauseBalance removes the callback.
     */
    protected void delayedRefresh(boolean refreshBalance) {
        this.mIsRefreshBalance = refreshBalance;
        balanceRunnable = new Runnable() {
            @Override
            public void run() {
                refreshBalance();
                // Reposts whatever balanceRunnable holds at that moment, which is the same
                // runnable onPauseBalance cancels.
                balanceHandler.postDelayed(balanceRunnable, Constants.timeoutMillis);
            }
        };
        balanceHandler.post(balanceRunnable);
    }

    /**
     * showLoadingDialog
     */
    public void showLoadingDialog() {
        // Skips creating a second dialog while one is already showing.
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.isShowing()) return;
        mLoadingDialogFragment = new LoadingDialogFragment();
        mLoadingDialogFragment.setCancelable(false);
        mLoadingDialogFragment.show(getSupportFragmentManager(), "进度条");
    }

    /**
     * Unlike the no-argument form, this does not check for a dialog already showing and always
     * replaces mLoadingDialogFragment with a new tinted one.
     */
    public void showLoadingDialog(int color) {
        mLoadingDialogFragment = new LoadingDialogFragment();
        mLoadingDialogFragment.setCancelable(false);
        mLoadingDialogFragment.setColor(color);
        mLoadingDialogFragment.show(getSupportFragmentManager(), "进度条");
    }

    /**
     * dismissLoadingDialog
     */
    public void dismissLoadingDialog() {
        // Dismisses the last dialog created without checking whether it is still showing.
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
    }

    /**
     * showLoading
     *
     * @param msg      文字提示
     * @param progress 进度条最大值
     */
    public void showLoading(String msg, int progress) {
        // Builds a determinate progress dialog whose maximum is progress; setLoadingProgress moves
        // it and dismissLoading closes it.
        mLoadingDialog = new MaterialDialog.Builder(this)
                .content(msg)
                .progress(false, progress, false)
                .cancelable(false)
                .show();
    }

    /**
     * showLoading
     *
     * @param msg 文字提示
     */
    @Override
    public void showLoading(String msg) {
        // Indeterminate spinner that shares mLoadingDialog with the determinate form, so a later
        // call replaces the reference to an earlier dialog.
        mLoadingDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(msg)
                .progress(true, 0)
                .show();
    }

    /**
     * setLoadingProgress
     *
     * @param progress 进度
     */
    public void setLoadingProgress(int progress) {
        // Does nothing once the dialog is gone, so late progress updates are ignored.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setProgress(progress);
        }
    }

    /**
     * dismissLoading
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // View binding and presenter setup hang off this override, so subclasses must set their
        // layout through setContentView(int) for views to bind and the presenter to attach.
        mUnBinder = ButterKnife.bind(this);
        onViewCreated();
    }

    @Override
    public void showErrorMsg(String error) {
        // Anchors the snackbar to the first child of the content frame, the root of the layout set
        // with setContentView.
        SnackbarUtil.showMessage(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), error);
    }

    @Override
    public void stateMain() {
    }

    @Override
    public void stateEmpty() {
    }

    @Override
    public void stateError() {
    }

    @Override
    public void stateLoading() {
    }

    @Override
    public void useNightMode(boolean isNight) {
        // The night mode is an app-wide default; recreate reloads this activity so its resources
        // pick it up now.
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        recreate();
    }

    /**
     * Hides the large title and shows the text as the activity title instead; showLargeTitle shows
     * both.
     */
    protected void hideLargeTitle(TextView largeTitle, String text) {
        largeTitle.setVisibility(View.GONE);
        setTitle(text);
    }

    protected void showLargeTitle(TextView largeTitle, String text) {
        largeTitle.setVisibility(View.VISIBLE);
        setTitle(text);
    }

    public void setBackButton() {
        // Each back-button variant first pads the title bar for the status bar, then looks up
        // backButton; missing views are skipped so layouts without them still work.
        View baseTitleLayout = findViewById(R.id.baseTitleLayout);
        if (baseTitleLayout != null) {
            StatusBarUtil.setPadding(this, baseTitleLayout);
        }
        View backBtn = findViewById(R.id.backButton);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setBackButton(int drawableResId) {
        View baseTitleLayout = findViewById(R.id.baseTitleLayout);
        if (baseTitleLayout != null) {
            StatusBarUtil.setPadding(this, baseTitleLayout);
        }
        // The lookup throws ClassCastException if backButton exists but is not an ImageView.
        ImageView backBtn = findViewById(R.id.backButton);
        if (backBtn != null) {
            backBtn.setImageDrawable(ContextCompat.getDrawable(this, drawableResId));
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Leaves the click behaviour to the caller instead of finishing the activity.
     */
    public void setBackButton(View.OnClickListener onClickListener) {
        View baseTitleLayout = findViewById(R.id.baseTitleLayout);
        if (baseTitleLayout != null) {
            StatusBarUtil.setPadding(this, baseTitleLayout);
        }
        View backBtn = findViewById(R.id.backButton);
        if (backBtn != null) {
            backBtn.setOnClickListener(onClickListener);
        }
    }

    public void showToast(final String msg) {
        // Toasts are made on the main thread, so other threads hand the work to runOnUiThread; any
        // exception while making the toast is swallowed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }

        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    public void showToastInCenter(final String msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                // Same thread handling as showToast, with the toast centred.
                Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
            }

        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast toast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 发送广播，关闭注册了接收器的Activity
     */
    public void closeSomeActivitys() {
        // Only instances that set mConfigFinish before onCreate registered the receiver, so only
        // they finish, the sender included if it registered.
        sendBroadcast(new Intent(ACTION_FINISHALL));
    }

    /**
     * 创建网络请求对象与DataManager，并获取Presenter
     */
    protected void initInject() {
        // A new AppClient and OkHttp client are built on each call, so each activity gets its own
        // network stack.
        AppClient client = new AppClient(mContext);
        Retrofit.Builder builder = client.newRetrofitBuilder();
        OkHttpClient okHttpClient = client.buildOkHttpClient(client.newOkHttpBuilder());
        // Both Retrofit instances come from the same builder and OkHttp client; only the first is
        // given ApiEnv's base URL, the second uses the two-argument form for the deposit API.
        Retrofit retrofit = client.createRetrofit(builder, okHttpClient, ApiEnv.getBaseUrl());
        Retrofit depositRetrofit = client.createRetrofit(builder, okHttpClient);
        Apis apis = retrofit.create(Apis.class);
        DepositApis depositApis = depositRetrofit.create(DepositApis.class);
        mDataManager = new DataManager(apis, depositApis);
        // Runs after mDataManager is set, so a getPresenter override can pass it to the presenter.
        this.mPresenter = getPresenter();
    }

    protected void onViewCreated() {
        // Injection comes first so mPresenter exists before attachView; with a null presenter
        // nothing is attached.
        initInject();
        if (mPresenter != null)
            mPresenter.attachView(this);
    }

}
