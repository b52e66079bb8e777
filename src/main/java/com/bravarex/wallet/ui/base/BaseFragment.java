/*
 * Gives MVP fragments a shared setup: onCreateView inflates or reuses the root view, binds views,
 * builds the DataManager and attaches the presenter from getPresenter, which onDestroyView
 * detaches. A balance refresh loop on a Handler starts in onResume and stops in onPause, skips
 * refreshBalance while the fragment is hidden, and after the first pause waits a full interval
 * before refreshing again. Loading dialogs go through the child fragment manager.
 */
package com.bravarex.wallet.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravarex.wallet.api.ApiEnv;
import com.bravarex.wallet.api.AppClient;
import com.bravarex.wallet.base.Constants;
import com.bravarex.wallet.mvp.DataManager;
import com.bravarex.wallet.mvp.IBasePresenter;
import com.bravarex.wallet.mvp.IBaseView;
import com.bravarex.wallet.request.api.Apis;
import com.bravarex.wallet.request.api.DepositApis;
import com.bravarex.wallet.ui.widget.LoadingDialogFragment;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class BaseFragment<T extends IBasePresenter> extends StateViewFragment implements IBaseView {

    protected Unbinder mUnBinder;
    protected Context mContext;

    protected T mPresenter;

    /**
     * When false, the first inflated root is kept and returned by later onCreateView calls, with
     * mNullRootView telling whether it was just created.
     */
    protected boolean mRepeatRefresh = true;
    /**
     * 不重复创建View时，根布局是否为新创建
     */
    public boolean mNullRootView;
    protected boolean mDelayedRefresh = true;

    /**
     * Bound to the looper of the constructing thread, the main thread, so refreshes run on the UI
     * thread.
     */
    protected Handler balanceHandler = new Handler();
    protected Runnable balanceRunnable;
    private boolean mIsRefreshBalance;

    /**
     * fragment是否处于隐藏状态
     */
    private boolean mHidden;
    /**
     * fragment处于resume状态
     */
    protected boolean mResume;

    /**
     * Delay in ms before the first refresh after a resume: 0 until the first onPause, then
     * Constants.timeoutMillis, unless setFirstTime changes it.
     */
    private long firstTime = 0;

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    protected abstract int getLayout();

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
        return null;
    }

    protected DataManager mDataManager;

    private LoadingDialogFragment mLoadingDialogFragment;
    /**
     * 布局
     */
    protected View mRootView;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // configRootView runs before binding so mRootView exists, and mContext is set before
        // onViewCreated because initInject passes it to AppClient.
        setHasOptionsMenu(true);
        configRootView(inflater, container);
        mUnBinder = ButterKnife.bind(this, mRootView);
        mContext = getActivity();
        onViewCreated();
        return mRootView;
    }

    /**
     * 选择是否重复创建View
     *
     * @param inflater  布局构建类对象
     * @param container 容器
     */
    private void configRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        if (mRepeatRefresh) {
            mRootView = inflater.inflate(getLayout(), container, false);
        } else {
            // A reused root may still sit in its previous container; detaching it lets it be
            // returned and added again, since a view that already has a parent cannot be added.
            if (mRootView == null) {
                mNullRootView = true;
                mRootView = inflater.inflate(getLayout(), container, false);
            } else {
                mNullRootView = false;
                ViewGroup parent = (ViewGroup) mRootView.getParent();
                if (parent != null) {
                    parent.removeView(mRootView);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter when the view goes, even though mRootView may be kept for reuse.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Read by the refresh runnable to skip refreshes while the fragment is hidden.
        mHidden = hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseBalance();
        // Makes later resumes wait a full interval: the first resume refreshes at 0 ms, but a
        // resume after a pause first refreshes after Constants.timeoutMillis.
        firstTime = Constants.timeoutMillis;
    }

    public void onPauseBalance() {
        mResume = false;
        // Also marks the fragment as not resumed; callbacks are removed only if the loop was ever
        // built.
        if (balanceRunnable != null) {
            balanceHandler.removeCallbacks(balanceRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeBalance();
    }

    private void onResumeBalance() {
        mResume = true;
        if (mIsRefreshBalance) {
            // Restarts the loop only if a subclass turned refreshing on.
            delayedRefresh(mIsRefreshBalance, firstTime);
        }
    }

    public void setRefreshBalance(boolean refreshBalance) {
        this.mIsRefreshBalance = refreshBalance;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    protected void delayedRefresh(boolean refreshBalance) {
        delayedRefresh(refreshBalance, 0);
    }

    protected void refreshBalance() {
    }

    /**
     * The runnable is created once and reused, so removeCallbacks in onPauseBalance finds it; it
     * reposts itself every Constants.timeoutMillis even while hidden and only skips refreshBalance
     * then.
     */
    protected void delayedRefresh(boolean refreshBalance, long millis) {
        this.mIsRefreshBalance = refreshBalance;
        if (balanceRunnable == null) {
            balanceRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!mHidden) {
                        refreshBalance();
                    }
                    balanceHandler.postDelayed(balanceRunnable, Constants.timeoutMillis);
                }
            };
        }
        balanceHandler.postDelayed(balanceRunnable, millis);
    }

    public void showToast(final String msg) {
        // Off the main thread the toast is handed to the host activity and dropped if the fragment
        // is detached; exceptions are swallowed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }

        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * showLoadingDialog
     */
    public void showLoadingDialog() {
        // Both forms skip showing while a dialog is up, and use the child fragment manager so the
        // dialog belongs to this fragment.
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.isShowing()) return;
        mLoadingDialogFragment = new LoadingDialogFragment();
        mLoadingDialogFragment.setCancelable(false);
        mLoadingDialogFragment.show(getChildFragmentManager(), "进度条");
    }

    public void showLoadingDialog(int color) {
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.isShowing()) return;
        mLoadingDialogFragment = new LoadingDialogFragment();
        mLoadingDialogFragment.setCancelable(false);
        mLoadingDialogFragment.setColor(color);
        mLoadingDialogFragment.show(getChildFragmentManager(), "进度条");
    }

    /**
     * dismissLoadingDialog
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
    }

    /**
     * View创建完成后初始化依赖并绑定Presenter
     */
    private void onViewCreated() {
        // Injection must come before attachView so mPresenter is set; a null presenter attaches
        // nothing.
        initInject();
        if (mPresenter != null)
            mPresenter.attachView(this);
    }

    /**
     * 创建网络请求对象与DataManager，并获取Presenter
     */
    protected void initInject() {
        // Builds a new network stack on each view creation: one Retrofit on ApiEnv's base URL and
        // one for the deposit API, sharing a builder and OkHttp client.
        AppClient client = new AppClient(mContext);
        Retrofit.Builder builder = client.newRetrofitBuilder();
        OkHttpClient okHttpClient = client.buildOkHttpClient(client.newOkHttpBuilder());
        Retrofit retrofit = client.createRetrofit(builder, okHttpClient, ApiEnv.getBaseUrl());
        Retrofit depositRetrofit = client.createRetrofit(builder, okHttpClient);
        Apis apis = retrofit.create(Apis.class);
        DepositApis depositApis = depositRetrofit.create(DepositApis.class);
        mDataManager = new DataManager(apis, depositApis);
        // Set last so a getPresenter override can use mDataManager.
        this.mPresenter = getPresenter();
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
    public void stateMain() {
    }
}
