/*
 * Finishes a login. fetchLogin's reply goes through handleLogin to onLoginSuccess, which shows a
 * toast, saves the login, then starts the user-info and verify-status requests. Both requests are
 * asynchronous and independent. Only the user-info success caches the user and passes extras, now
 * holding the token, to the listener. Both fetches need the DataManager given to the two-argument
 * constructor.
 */
package com.bravarex.wallet.manager;

import android.content.Context;
import android.os.Bundle;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.wallet.R;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.mvp.DataManager;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.request.response.model.VerifyInfo;
import com.bravarex.wallet.ui.activity.NewPage;
import com.bravarex.wallet.utils.common.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登陆管理
 */

public class LoginManager {
    private Context context;
    /**
     * Set only by the two-argument constructor; the fetch methods dereference it.
     */
    private DataManager dataManager;
    private OnLoginListener loginListener;
    /**
     * Passed to the login page and later reused, with the token added, for the listener.
     */
    private Bundle extras;

    /**
     * Leaves dataManager null, so this instance can open the login page but cannot fetch.
     */
    public LoginManager(Context context) {
        this.context = context;
    }

    private void saveLogin(DepositLogin login) {
        DepositManager.getInstance().saveLogin(context, login);
    }

    /**
     * Saves the login before the two requests are started.
     */
    private void onLoginSuccess(DepositLogin login) {
        ToastUtils.show(context, context.getString(R.string.login_ok));
        saveLogin(login);
        fetchUserInfo(login);
        fetchVerifyStatus();
    }

    /**
     * Extras may be null here if setExtras was never called.
     */
    public void openLoginPage() {
        NewPage.open("/wallet/login", extras);
    }

    /**
     * A null context falls back to the application context.
     */
    public LoginManager(Context context, DataManager dataManager) {
        this.context = context;
        if (this.context == null) {
            this.context = IApplication.getContext();
        }
        this.dataManager = dataManager;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void handleLogin(DepositLogin depositLogin) {
        onLoginSuccess(depositLogin);
    }

    public void fetchUserInfo(DepositLogin login) {
        dataManager.getUserInfo().enqueue(new BaseCallback<HttpResponse<DepositUser>>() {
            @Override
            public void onLogicSuccess(Call<HttpResponse<DepositUser>> call, Response<HttpResponse<DepositUser>> response) {
                DepositUser depositUser = response.body().getData();
                CacheManager.newInstance().putUser(context, depositUser);

                if (loginListener != null) {
                    // Creates the bundle only when none was set; otherwise it adds to the caller's
                    // own Bundle.
                    if (null == extras) {
                        extras = new Bundle();
                    }

                    // Stored under the key "Access_token".
                    extras.putString("Access_token", login.getToken());
                    loginListener.logined(extras);
                }
            }

            @Override
            public void onLogicFailure(Call<HttpResponse<DepositUser>> call, Response<HttpResponse<DepositUser>> response) {
                super.onLogicFailure(call, response);
                // Shown after BaseCallback's own handling of a logic failure.
                ToastUtils.show(context, context.getResources().getString(R.string.my_msg_fail));
            }
        });
    }

    public void fetchVerifyStatus() {
        dataManager.getVerifyInfo().enqueue(new BaseCallback<HttpResponse<VerifyInfo>>() {
            @Override
            public void onLogicSuccess(Call<HttpResponse<VerifyInfo>> call, Response<HttpResponse<VerifyInfo>> response) {
                VerifyInfo info = response.body().getData();
                // Only the status field is cached.
                CacheManager.newInstance().putVerifyStatus(context, info.getStatus());
            }

            @Override
            public void onFailure(Call<HttpResponse<VerifyInfo>> call, String msg) {
                // Transport failures are handled here; logic failures are left to BaseCallback.
                super.onFailure(call, msg);
                ToastUtils.show(context, context.getResources().getString(R.string.my_msg_fail));
            }
        });
    }

    /**
     * Only success is handled here; every failure goes to BaseCallback's defaults.
     */
    private void fetchLogin(String json) {
        dataManager.login(json).enqueue(new BaseCallback<HttpResponse<DepositLogin>>() {
            @Override
            public void onLogicSuccess(Call<HttpResponse<DepositLogin>> call, Response<HttpResponse<DepositLogin>> response) {
                DepositLogin login = response.body().getData();
                handleLogin(login);
            }


        });
    }

    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * logined runs only after the user info is fetched and cached.
     */
    public interface OnLoginListener {
        void logined(Bundle extras);
    }
}
