/*
 * Shows the wallet home screen: a header with the wallet name, total balance and a notice marquee,
 * a swipeable coin list, and dialogs that push small wallets that are not backed up toward backup.
 * Data enters through reloadWallet(), which reads the wallet in use and hands it to
 * WalletPresenter; the presenter answers through the overridden IView callbacks such as
 * updateCoinList and updateTotalBalance. The loadMode field is set right before each reload and
 * tells updateCoinList whether to animate a diff or just redraw. EventBus events from other
 * screens (wallet switch, rename, backup, coin added, logout, delete, rate change, scan result)
 * arrive on the main thread and mostly end in reloadWallet().
 */
package com.bravarex.wallet.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.bumptech.glide.Glide;
import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.adapter.WalletAdapter;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.base.Constants;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.Notice;
import com.bravarex.wallet.db.entity.Notices;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.deposit.activity.DepositInActivity;
import com.bravarex.wallet.deposit.activity.DepositOutActivity;
import com.bravarex.wallet.deposit.activity.DepositTransactionsActivity;
import com.bravarex.wallet.deposit.activity.UserActivity;
import com.bravarex.wallet.deposit.event.LogoutEvent;
import com.bravarex.wallet.event.AddCoinEvent;
import com.bravarex.wallet.event.BackUpEvent;
import com.bravarex.wallet.event.CaptureEvent;
import com.bravarex.wallet.event.MoneyRateChangeEvent;
import com.bravarex.wallet.event.MyWalletEvent;
import com.bravarex.wallet.event.UpdateWalletNameEvent;
import com.bravarex.wallet.event.WalletDeleteEvent;
import com.bravarex.wallet.manager.GoManager;
import com.bravarex.wallet.manager.JPushManager;
import com.bravarex.wallet.manager.WalletManager;
import com.bravarex.wallet.mvp.contract.IWalletContract;
import com.bravarex.wallet.mvp.presenter.WalletPresenter;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.ui.activity.AddCoinActivityNew;
import com.bravarex.wallet.ui.activity.CaptureCustomActivity;
import com.bravarex.wallet.ui.activity.DepositAddCoinActivityNew;
import com.bravarex.wallet.ui.activity.InActivity;
import com.bravarex.wallet.ui.activity.MessagesActivity;
import com.bravarex.wallet.ui.activity.MyWalletsActivity;
import com.bravarex.wallet.ui.activity.NewPage;
import com.bravarex.wallet.ui.activity.OutActivity;
import com.bravarex.wallet.ui.activity.ScanResultActivity;
import com.bravarex.wallet.ui.activity.TransactionsActivity;
import com.bravarex.wallet.ui.activity.WalletDetailsActivity;
import com.bravarex.wallet.ui.base.BaseActivity;
import com.bravarex.wallet.ui.base.BaseFragment;
import com.bravarex.wallet.ui.widget.EditDialogFragment;
import com.bravarex.wallet.ui.widget.MDialog;
import com.bravarex.wallet.ui.widget.MarqueeView;
import com.bravarex.wallet.ui.widget.recyclerview.SwapRecyclerView;
import com.bravarex.wallet.ui.widget.swipe.SwipeMenu;
import com.bravarex.wallet.ui.widget.swipe.SwipeMenuItem;
import com.bravarex.wallet.ui.widget.swipe.SwipeMenuView;
import com.bravarex.wallet.ui.widget.swipe.helper.SwipeMenuBuilder;
import com.bravarex.wallet.utils.AppUtils;
import com.bravarex.wallet.utils.ClickUtils;
import com.bravarex.wallet.utils.CoinUtils;
import com.bravarex.wallet.utils.DESUtils;
import com.bravarex.wallet.utils.DecimalUtils;
import com.bravarex.wallet.utils.GoUtils;
import com.bravarex.wallet.utils.ScreenUtil;
import com.bravarex.wallet.utils.WalletAdapterDiffCallBck;
import com.bravarex.wallet.utils.WalletHelper;
import com.bravarex.wallet.utils.common.ListUtils;
import com.bravarex.wallet.utils.common.LocalManageUtil;
import com.bravarex.wallet.utils.common.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description: 钱包主页
 */
public class WalletFragment extends BaseFragment<WalletPresenter> implements IWalletContract.IView, SwipeMenuBuilder {

    /**
     * The wallet being shown, replaced on each reloadWallet() from PWallet.getUsingWallet(). Most
     * handlers dereference it without a null check, so it must be set before any listener or event
     * can fire; setupFragment runs initData (which reloads) before initListener.
     */
    PWallet wallet;
    @BindView(R.id.topRight)
    ImageView topRight;
    @BindView(R.id.topLeft)
    ImageView topLeft;
    @BindView(R.id.recyclerView)
    SwapRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.titleLayout)
    View titleLayout;
    @BindView(R.id.swl_layout)
    SwipeRefreshLayoutFinal swipeRefreshLayout;
    @BindView(R.id.redPacket)
    ImageView redPacket;
    @BindView(R.id.fatherLayout)
    View fatherLayout;


    /**
     * Request code for WalletDetailsActivity; onActivityResult reloads the wallet only when that
     * screen returns RESULT_OK.
     */
    public static final int REQUEST_CODE_WALLET_DETAILS = 1000;
    /**
     * Passed to AppUtils.isDoubleClick for the title bar, where a double tap within this window
     * scrolls the coin list back to the top.
     */
    public static final int CLICK_INTERVAL_MS = 1000;// 双击一次的间隔
    /**
     * Compared in updateTotalBalance after the balance is divided by the money rate; the stronger,
     * non-cancelable prompt uses a separate limit of 1000 written inline there.
     */
    public static final int WARN_BALANCE_LIMIT = 500;// 钱包余额达到限制后弹dialog提醒小钱包去备份
    /**
     * Shared by reference with WalletAdapter, so updateCoinList and the click handlers must change
     * it in place (clear plus addAll) rather than assign a new list. Index 0 here is adapter
     * position 1, because the header takes position 0.
     */
    private List<BaseCoin> coinList = new ArrayList<>();// 币种列表的总数据
    private View headerView;
    private HeaderViewHolder headerHolder;
    private WalletAdapter adapter;

    /**
     * Every caller sets this right before reloadWallet(). In updateCoinList any value other than 0
     * or 1 skips the list update, but the empty view is still toggled.
     */
    private int loadMode = 0;// UI刷新模式, 0:数据更新, 1:数字更新
    /**
     * Holds field-by-field copies made by snapshotCoins, not references, so a later change to a
     * shared Coin object cannot also change the baseline the next diff compares against.
     */
    private List<BaseCoin> oldCoinList = new ArrayList<>();// 用于做Diff

    /**
     * The backup dialog created most recently. showBackupDialog and showBackupPrompt check
     * isShowing() on it so a second dialog is not stacked, and onBackUpEvent dismisses it.
     */
    private MDialog dialog;

    @BindView(R.id.walletTypeName)
    TextView walletTypeName;

    // 返回键
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * While this password prompt is resumed, both backup dialogs are suppressed, so a balance
     * update cannot open a backup dialog over the prompt.
     */
    EditDialogFragment passwordDialog;

    /**
     * Sent unchanged to bindAddresses. Nothing in this class assigns it, so it holds its default
     * of 0.
     */
    private int dataType;
    /**
     * Filled by loadDepositUser from the cached deposit user. syncCoinAddresses uses the mobile
     * number when it is non-empty and otherwise the email.
     */
    private String mobile;
    private String email;

    /**
     * Sticky, so the last posted MyWalletEvent is also delivered when onStart registers the
     * fragment. The shown wallet is swapped only when the ids differ; the deposit user and the
     * push tag are handled on every delivery.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMyWalletEvent(MyWalletEvent event) {
        Log.w("nyb", "onMyWalletEvent");
        // If either wallet is null the switch is skipped, but loadDepositUser and registerJPush
        // below still run against the current wallet.
        if (wallet != null && event.getWallet() != null) {
            if (wallet.getId() != event.getWallet().getId()) {
                wallet = event.getWallet();
                PWallet.setUsingWallet(wallet);
                loadMode = 0;
                reloadWallet();
                setFirstTime(0L);//这里需要强制刷新数据
            }
        }
        loadDepositUser();
        registerJPush();
    }

    /**
     * An event whose updated flag is false is ignored; a true flag reloads with an animated diff
     * so the new name reaches the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateWalletNameEvent(UpdateWalletNameEvent event) {
        if (event != null) {
            if (event.updated) {
                loadMode = 0;
                reloadWallet();
            }
        }
    }

    /**
     * Handles only scan results that this screen requested, the ones started from the topLeft
     * button with RequestHome. Deposit wallets act only on text containing the order path.
     * Standard wallets turn that path into a login or switch prompt, and otherwise parse the text
     * by commas: "1.5,addrX" gives amount 1.5 and address addrX; "n,1.5,addrX" also looks up a
     * coin by netId; text without a comma is treated as a bare address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CaptureEvent event) {
        int type = event.getType();
        String msg = event.getText();
        if (type == CaptureCustomActivity.Companion.getTypeResult()) {
            if (event.getRequestCode() == CaptureCustomActivity.Companion.getRequestHome()) {// 主页发出的扫码请求
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                // The deposit branch opens ScanResultActivity only for the order link; any other
                // scanned text is silently dropped.
                if (wallet.isDeposit()) {//充值钱包
                    if (msg.contains("api/order/bwallet")) {
                        Intent intent = new Intent(getContext(), ScanResultActivity.class);
                        intent.putExtra("value", msg);
                        startActivity(intent);
                    }
                } else {
                    if (msg.contains("api/order/bwallet")) {
                        DepositLogin login = CacheManager.newInstance().getLogin(getContext());
                        // A missing login or an empty token shows the login wording; a stored
                        // token shows the switch wording. Both confirm through startWalletChooser.
                        if ((login == null || TextUtils.isEmpty(login.getToken()))) {//未登录
                            showDepositLoginDialog(true);
                        } else {
                            showDepositLoginDialog(false);
                        }
                    } else {
                        if (msg.contains(",")) {
                            String[] arr = msg.split(",");
                            // split drops trailing empty strings, so "1.5," yields one element
                            // and, like four or more parts, falls through every branch and does
                            // nothing.
                            if (arr.length == 2) {
                                String amount = arr[0];
                                String address = arr[1];
                                showScanCoinSheet(amount, address);
                            } else if (arr.length == 3) {
                                String net_id = arr[0];
                                String amount = arr[1];
                                String address = arr[2];
                                // The true argument makes LitePal load associated data eagerly.
                                // Only the first coin matching the network id is used, and no
                                // match shows a toast.
                                List<Coin> coins = LitePal.where("netId = ?", net_id).find(Coin.class, true);
                                if (ListUtils.isEmpty(coins)) {
                                    ToastUtils.show(mContext, getString(R.string.capture_no_coin));
                                    return;
                                }
                                Coin coin = coins.get(0);
                                coin.setScanMoney(amount);
                                coin.setScanAddress(address);
                                // The coin carries the scanned amount, the address and the current
                                // wallet into OutActivity's scan mode.
                                coin.setpWallet(wallet);
                                OutActivity.launch(mContext, coin, OutActivity.MODE_SCAN);
                            }
                        } else {
                            // With no comma the whole text is the address and the amount defaults
                            // to "0".
                            showScanCoinSheet("0", msg);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wallet;
    }

    /**
     * Order matters: reloadWallet() must set wallet before loadDepositUser and registerJPush read
     * it.
     */
    @Override
    protected void initData() {
        super.initData();
        loadMode = 0;
        reloadWallet();
        loadDepositUser();
        registerJPush();
    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * Hands the current wallet and the list on screen to the presenter. onResume calls this, so
     * returning to the screen refreshes balances.
     */
    @Override
    protected void refreshBalance() {
        super.refreshBalance();
        mPresenter.saveWalletCoins(wallet, coinList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Outstanding presenter requests are dropped on pause; onResume starts a fresh refresh
        // through refreshBalance.
        if (mPresenter != null) {
            mPresenter.disposeRequests();
        }
    }

    @Override
    public void onResume() {
        // Mode 0 lets the list animate any coins that were added or removed while another screen
        // was in front.
        super.onResume();
        loadMode = 0;
        refreshBalance();
    }

    /**
     * Unregistering here rather than in onStop means events keep arriving while the fragment is
     * stopped in the background, as long as it has not been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册, 防止内存泄露
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the spinner state and cached drawing of the layout being torn down, so a
        // recreated view does not start out refreshing.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.destroyDrawingCache();
        swipeRefreshLayout.clearAnimation();
    }

    @Override
    protected void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the reload is asynchronous through the
                // presenter, so the spinner does not follow the request's completion.
                swipeRefreshLayout.onRefreshComplete();
                loadMode = 0;
                reloadWallet();
            }
        });
    }

    /**
     * Re-reads the wallet in use, which may differ from the current one after a switch or delete,
     * and asks the presenter to load it. The red packet button shows only when all three hold: a
     * stored URL, a deposit wallet and WalletDifferent code 1.
     */
    private void reloadWallet() {
        wallet = PWallet.getUsingWallet();
        mPresenter.updateWallet(wallet);
        if (TextUtils.isEmpty(PreferencesUtils.getString(IApplication.getContext(), "red_packet_url")) || !wallet.isDeposit() || WalletDifferent.getCode() != 1) {
            redPacket.setVisibility(View.GONE);
        } else {
            redPacket.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the push tag once per wallet id, tracked by a boolean preference; wallet id 7, for
     * example, uses the key "pushTagNew7". The flag is written right after setPushTag returns,
     * whatever that call's outcome.
     */
    private void registerJPush() {
        if (PreferencesUtils.getBoolean(mContext, "pushTagNew" + wallet.getId())) {
            return;
        }
        JPushManager jPushManager = new JPushManager();
        jPushManager.setPushTag(mContext, wallet.getId());
        PreferencesUtils.putBoolean(mContext, "pushTagNew" + wallet.getId(), true);
    }

    /**
     * Uses the same guards as showBackupDialog: only while resumed, with no backup dialog showing
     * and no password prompt resumed. Button 1 goes to the password prompt; other buttons have no
     * effect.
     */
    private void showBackupPrompt() {
        // mResume comes from BaseFragment; when the screen is not resumed no dialog is built at
        // all.
        if (!mResume) {
            return;
        }
        if (dialog != null) {
            Log.w("nyb", "isShowing:" + dialog.isShowing());
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (passwordDialog != null && passwordDialog.isResumed()) {
            return;
        }

        dialog = new MDialog(getActivity(), 12);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDialogListener(new MDialog.DialogListener() {
            @Override
            public void whichClick(int which) {
                if (which == 1) {
                    showPasswordInput();
                }
            }
        });
    }

    /**
     * Deposit wallets skip this. For other wallets the cached user's contact details are copied
     * when present; when absent, mobile and email keep their earlier values, which start as null,
     * and addresses are still synced.
     */
    private void loadDepositUser() {
        if (wallet.isDeposit()) {
            return;
        }

        DepositUser user = CacheManager.newInstance().getUser(mContext);
        if (user != null) {
            mobile = user.getMobile();
            email = user.getEmail();
        }
        syncCoinAddresses();
    }

    /**
     * Builds the backup reminder. The large variant cannot be dismissed by an outside touch.
     * Button 1 leads to backup through the password prompt; any other button records delayBackup
     * both in the database and on the in-memory wallet, so updateTotalBalance's smaller threshold
     * stops prompting.
     */
    private void showBackupDialog(boolean isShowBig) {
        if (!mResume) {
            return;
        }

        if (dialog != null) {
            Log.w("nyb", "isShowing:" + dialog.isShowing());
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (passwordDialog != null && passwordDialog.isResumed()) {
            return;
        }

        // updateTotalBalance passes true once the converted balance reaches 1000.
        if (isShowBig) {
            dialog = new MDialog(getActivity(), 7);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog = new MDialog(getActivity(), 6);
        }

        dialog.setDialogListener(new MDialog.DialogListener() {
            @Override
            public void whichClick(int which) {
                if (which == 1) {
                    showPasswordInput();
                } else {
                    // A fresh PWallet carries only the delayBackup change, and update(id) writes
                    // it to the row with that id; the setter on wallet keeps the copy in memory in
                    // step.
                    PWallet pWallet = new PWallet();
                    pWallet.setDelayBackup(true);
                    pWallet.update(wallet.getId());
                    wallet.setDelayBackup(true);
                }
            }
        });
    }

    /**
     * A wallet with an empty password skips the prompt and decrypts directly. Otherwise the prompt
     * stays open on empty input because auto-dismiss is off. The password check runs on a worker
     * thread and its result is posted back to the UI thread; on a match the loading dialog stays
     * up, because decryptMnemonicAndOpen shows it again and dismisses it itself.
     */
    private void showPasswordInput() {
        if (TextUtils.isEmpty(wallet.getPassword())) {
            decryptMnemonicAndOpen(wallet.getPassword(), wallet);
            return;
        }

        passwordDialog = new EditDialogFragment();
        passwordDialog.setTitle(getString(R.string.home_input_password));
        passwordDialog.setHint(getString(R.string.home_input_password));
        passwordDialog.setAutoDismiss(false);
        passwordDialog.setType(1)
                .setRightButtonStr(getString(R.string.ok))
                .setOnButtonClickListener(new EditDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onRightButtonClick(final View view) {
                        final String input = passwordDialog.getEtInput().getText().toString().trim();
                        if (TextUtils.isEmpty(input)) {
                            ToastUtils.show(mContext, getString(R.string.home_input_password));
                            return;
                        }
                        passwordDialog.dismiss();
                        // Read on the UI thread before the worker starts, so the check compares
                        // against the password the wallet had at confirm time.
                        final String targetPwd = wallet.getPassword();

                        ((BaseActivity) getActivity()).showLoadingDialog();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final boolean equal = GoUtils.checkPassword(input, targetPwd);
                                // getActivity() is checked on both threads, because the fragment
                                // can detach while the check is running.
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        if (equal) {
                                            decryptMnemonicAndOpen(input, wallet);
                                        } else {
                                            ToastUtils.show(mContext, getString(R.string.home_input_fail));
                                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onLeftButtonClick(View view) {

                    }
                });
        passwordDialog.showDialog(getString(R.string.home_input_password), getFragmentManager());
    }

    /**
     * Derives the key with GoUtils.encodePassword, decrypts the stored mnemonic on a worker
     * thread, logs how long that took, then on the UI thread hides the loading dialog and passes
     * the mnemonic to WalletManager.startBackup.
     */
    private void decryptMnemonicAndOpen(final String input, final PWallet pWallet) {
        ((BaseActivity) getActivity()).showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                GoManager goManager = new GoManager();
                long startTime = System.currentTimeMillis();
                Log.w("nyb", "开始解密助记词");
                final String mnemonic = goManager.decodeMnem(GoUtils.encodePassword(input), pWallet.getMnem());
                Log.i("nyb", "结束解密助记词共花" + ((System.currentTimeMillis() - startTime) / (double) 1000) + "秒");
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                        new WalletManager().startBackup((AppCompatActivity) getActivity(), mnemonic, pWallet);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds one "chain,address" entry per chain of the current wallet; a wallet with BTC and ETH
     * coins, for example, gives ["BTC,addr1", "ETH,addr2"]. The list is sent to bindAddresses with
     * the app code, dataType and an encrypted account sign. The database read runs on a
     * single-thread executor and the network call is started from the UI thread; the response is
     * ignored.
     */
    private void syncCoinAddresses() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The clause "group by chain" is appended to the where text, so LitePal returns
                // one row per chain rather than every coin.
                final List<Coin> coins = LitePal.select().where("pwallet_id = ? group by chain", String.valueOf(wallet.getId())).find(Coin.class);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final List<String> args = new ArrayList<>();
                        for (Coin coin : coins) {
                            args.add(coin.getChain() + "," + coin.getAddress());
                        }
                        // The mobile number wins when present; otherwise the email is used, which
                        // may still be null if no deposit user was cached.
                        String account = TextUtils.isEmpty(mobile) ? email : mobile;
                        String sign = DESUtils.encrypt(account);

                        mDataManager.bindAddresses(WalletDifferent.getCode(), dataType, args, sign).enqueue(new BaseCallback<HttpResponse<String>>() {
                            @Override
                            public void onLogicFailure(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                super.onLogicFailure(call, response);
                            }

                            @Override
                            public void onLogicSuccess(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                            }
                        });
                    }
                });
            }
        });

        // shutdown() lets the task already submitted finish and then ends the thread, so each call
        // does not leave an idle executor behind.
        executorService.shutdown();
    }

    /**
     * 初始化RecyclerView和头部
     */
    @Override
    protected void initView() {
        // Chooses the Chinese or other-language red packet artwork, then attaches WalletAdapter to
        // the shared coinList with this fragment as the SwipeMenuBuilder for row menus.
        super.initView();
        if (LocalManageUtil.isChinese(mContext)) {
            redPacket.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.red_packet_bg));
        } else {
            redPacket.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.red_packet_other_language_bg));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WalletAdapter(getActivity(), R.layout.view_item_coin_info, coinList, this);
        adapter.setItemClickListener(new WalletAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int adapterPosition) {
                // The header occupies adapter position 0, so adapter position 3 maps to coinList
                // index 2. The header itself, at -1, and any stale position are rejected below.
                int position = adapterPosition - 1;
                if (ListUtils.isEmpty(coinList) || position < 0 || position >= coinList.size()) {
                    return;
                }
                Coin coin = (Coin) coinList.get(position);
                // Deposit wallets open the deposit transaction history; all others open the
                // standard one. Both receive the coin under its class name.
                if (wallet.isDeposit()) {
                    Intent intent = new Intent(mContext, DepositTransactionsActivity.class);
                    intent.putExtra(Coin.class.getSimpleName(), coin);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, TransactionsActivity.class);
                    intent.putExtra(Coin.class.getSimpleName(), coin);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View v, int pos) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // headerHolder must already exist; setupFragment runs inflateHeader before initListener.
        // The fast-double-click guard keeps repeated taps from opening the screen twice.
        headerHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick()) return;
                if (wallet.isDeposit()) {//充值钱包
                    Intent intent = new Intent();
                    intent.setClass(mContext, UserActivity.class);
                    startActivity(intent);
                } else {//标准钱包
                    Intent intent = new Intent();
                    intent.setClass(mContext, WalletDetailsActivity.class);
                    intent.putExtra(PWallet.class.getSimpleName(), wallet);
                    // Started for a result so that a RESULT_OK from the details screen triggers a
                    // reload in onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE_WALLET_DETAILS);
                }
            }
        });

        headerHolder.addCoin.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastDoubleClick()) return;
                        if (wallet.isDeposit()) {//充值钱包
                            Intent intent = new Intent();
                            intent.setClass(mContext, DepositAddCoinActivityNew.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, AddCoinActivityNew.class);
                            intent.putExtra(PWallet.class.getSimpleName(), wallet);
                            startActivity(intent);
                        }
                    }
                });

        headerHolder.goBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the same path as a backup dialog's confirm button: the password check,
                // then the mnemonic, then the backup flow.
                showPasswordInput();
            }
        });
        redPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read again at click time, so a value stored after reloadWallet() last
                // ran is still used.
                String url = PreferencesUtils.getString(IApplication.getContext(), "red_packet_url");
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("h5_url", url);
                    NewPage.open("/wallet/h5", bundle);
                }
            }
        });

    }

    /**
     * Builds the left swipe action, a single "receive" item 88dp wide. The row position includes
     * the header, hence the -1; a deposit wallet opens DepositInActivity and any other opens
     * InActivity.
     */
    @Override
    public SwipeMenuView createLeft() {
        SwipeMenu swipeMenu = new SwipeMenu(getActivity());
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getActivity());
        swipeMenuItem.setTitle("收款")
                .setTitleColor(Color.WHITE)
                .setTitleSize(16)
                .setWidth(ScreenUtil.dp2px(getActivity(), 88))
                .setType(0)
                .setIcon(R.mipmap.menu_left_icon)
                .setBackground(getResources().getDrawable(R.drawable.menu_left_bg));
        swipeMenu.addMenuItem(swipeMenuItem);

        SwipeMenuView swipeMenuView = new SwipeMenuView(swipeMenu);
        swipeMenuView.setOnMenuItemClickListener(new SwipeMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu swipeMenu, int menuPosition) {
                // 头部会占第一个
                Coin coin = (Coin) coinList.get(position - 1);
                if (wallet.isDeposit()) {
                    Intent intent = new Intent(mContext, DepositInActivity.class);
                    intent.putExtra(Coin.class.getSimpleName(), coin);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, InActivity.class);
                    intent.putExtra(Coin.class.getSimpleName(), coin);
                    startActivity(intent);
                }
            }
        });
        return swipeMenuView;
    }

    /**
     * Builds the right swipe action, a single "transfer" item that mirrors createLeft. A deposit
     * wallet opens DepositOutActivity and any other opens OutActivity.
     */
    @Override
    public SwipeMenuView createRight() {
        SwipeMenu swipeMenu = new SwipeMenu(getActivity());
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getActivity());
        swipeMenuItem.setTitle("转账")
                .setTitleColor(Color.WHITE)
                .setIcon(R.mipmap.menu_right_icon)
                .setTitleSize(16)
                .setType(0)
                .setWidth(ScreenUtil.dp2px(getActivity(), 88))
                .setBackground(getResources().getDrawable(R.drawable.menu_right_bg));
        swipeMenu.addMenuItem(swipeMenuItem);

        SwipeMenuView swipeMenuView = new SwipeMenuView(swipeMenu);
        swipeMenuView.setOnMenuItemClickListener(new SwipeMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu swipeMenu, int menuPosition) {
                // 头部会占第一个
                Coin coin = (Coin) coinList.get(position - 1);
                if (wallet.isDeposit()) {
                    Intent intent = new Intent(mContext, DepositOutActivity.class);
                    intent.putExtra(Coin.class.getSimpleName(), coin);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OutActivity.class);
                    intent.putExtra(Coin.class.getSimpleName(), coin);
                    startActivity(intent);
                }
            }
        });
        return swipeMenuView;
    }

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * Mode 0 diffs the new list against the snapshot without move detection, dispatches the
     * changes, then makes the new list both the baseline and the adapter data. The dispatch only
     * schedules rebinds, so the rows read the updated coinList when they bind. Mode 1 assumes the
     * same coins with new values and simply redraws every row.
     */
    @Override
    public void updateCoinList(List<? extends BaseCoin> pCoins) {
        if (loadMode == 0) {
            // 有增删, 需要动画刷新
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new WalletAdapterDiffCallBck(oldCoinList, pCoins), false);
            diffResult.dispatchUpdatesTo(adapter);
            // The snapshot is taken from the incoming list, so the next mode 0 call diffs against
            // what is now shown.
            snapshotCoins(pCoins);

            coinList.clear();
            coinList.addAll(pCoins);
        } else if (loadMode == 1) {
            // 无增删, 只需刷新汇率
            snapshotCoins(pCoins);
            coinList.clear();
            coinList.addAll(pCoins);
            adapter.notifyDataSetChanged();
        }
        // Shown for both modes; an empty or null incoming list reveals the empty view.
        if (ListUtils.isEmpty(pCoins)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Every element is cast to Coin. Fields not listed here keep their defaults in the copy, so
     * anything the diff callback compares has to be among the copied fields.
     */
    private void snapshotCoins(List<? extends BaseCoin> pCoins) {
        oldCoinList.clear();
        for (int i = 0; i < pCoins.size(); i++) {
            Coin coin = new Coin();
            coin.setBalance(((Coin) pCoins.get(i)).getBalance());
            coin.setAddress(((Coin) pCoins.get(i)).getAddress());

            coin.setChain(((Coin) pCoins.get(i)).getChain());
            coin.setChainRmb(((Coin) pCoins.get(i)).getChainRmb());
            coin.setChainUsd(((Coin) pCoins.get(i)).getChainUsd());
            coin.setContractAddress(((Coin) pCoins.get(i)).getContractAddress());
            coin.setNetId(((Coin) pCoins.get(i)).getNetId());
            coin.setIcon(((Coin) pCoins.get(i)).getIcon());
            coin.setOptionalName(((Coin) pCoins.get(i)).getOptionalName());
            coin.setName(((Coin) pCoins.get(i)).getName());
            coin.setNickname(((Coin) pCoins.get(i)).getNickname());
            coin.setPlatform(((Coin) pCoins.get(i)).getPlatform());
            coin.setRmb(((Coin) pCoins.get(i)).getRmb());
            coin.setUsd(((Coin) pCoins.get(i)).getUsd());
            coin.setCountryRate(((Coin) pCoins.get(i)).getCountryRate());

            oldCoinList.add(coin);
        }
    }

    /**
     * Shows the total at two decimals, sized by its text length: over 20 chars uses 28sp, over 10
     * uses 32sp, otherwise 36sp; "12345678.90" is 11 chars, so 32sp. The total is then divided by
     * the money rate, unless that rate is 0, before the backup thresholds are checked.
     */
    @Override
    public void updateTotalBalance(double balance) {
        String totalBalanceShort = DecimalUtils.formatDecimal(balance, 2);
        headerHolder.money.setText(totalBalanceShort);

        // The name is rebuilt here as well, so a change of money sign reaches the header together
        // with the new total.
        String walletName = wallet.getName() + " (" + CoinUtils.getMoneySign() + ")";
        headerHolder.name.setText(walletName);

        //金额适配
        if (totalBalanceShort != null && totalBalanceShort.length() > 20) {
            headerHolder.money.setTextSize(28);
        } else if (totalBalanceShort != null && totalBalanceShort.length() > 10) {
            headerHolder.money.setTextSize(32);
        } else {
            headerHolder.money.setTextSize(36);
        }

        final float moneyRate = CoinUtils.getMoneyRate();
        if (moneyRate != 0.0f) {
            balance = balance / moneyRate;
        }

        // 综合小钱包的状态, 弹出相应的备份dialog
        if (wallet.isSmallWallet() && !wallet.isAlreadybackup() && balance >= 1000) {
            showBackupDialog(true);// 备份大dialog, 不可取消
        } else if (wallet.isSmallWallet() && !wallet.isAlreadybackup() && balance >= WARN_BALANCE_LIMIT && !wallet.isDelayBackup()) {
            showBackupDialog(false);// 余额达到设定的阈值, 且小钱包未备份, 弹出备份dialog
        }
    }

    @Override
    public void showStart() {

    }

    @Override
    public void showLogicFailure(String errorMsg) {

    }

    @Override
    public void showFailure(String failMsg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the screen unchanged.
        if (requestCode == REQUEST_CODE_WALLET_DETAILS && resultCode == Activity.RESULT_OK) {
            loadMode = 0;
            reloadWallet();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoneyRateChangeEvent(MoneyRateChangeEvent event) {
        // A rate change alters values but not which coins are listed, so mode 1 skips the diff and
        // redraws.
        loadMode = 1;
        reloadWallet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackUpEvent(BackUpEvent event) {
        // Closes a backup reminder still on screen, since backup has just completed, then reloads
        // so the new backup state is shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        loadMode = 0;
        reloadWallet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCoinEvent(AddCoinEvent event) {
        loadMode = 0;
        reloadWallet();
        Log.d("addcointest", "onAddCoinEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        loadMode = 0;
        reloadWallet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletDeleteEvent(WalletDeleteEvent event) {
        Log.w("nyb", "onWalletDeleteEvent");
        // Only the deletion of the wallet on screen matters; reloadWallet() then shows whatever
        // PWallet.getUsingWallet() returns in its place.
        if (wallet.getId() == event.getWalletId()) {
            loadMode = 0;
            reloadWallet();
            setFirstTime(0L);//这里需要强制刷新数据
            Log.w("nyb", "onWalletDeleteEvent-当前钱包被删除");
        }
    }

    /**
     * A plain field holder filled by ButterKnife.bind in inflateHeader, not a RecyclerView view
     * holder; its fields stay null until that call.
     */
    static class HeaderViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.goBackup)
        TextView goBackup;
        @BindView(R.id.more)
        ImageView more;
        @BindView(R.id.addCoin)
        ImageView addCoin;
        @BindView(R.id.walletBg)
        RelativeLayout walletBg;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.marqv_msg)
        MarqueeView marqvMsg;
        @BindView(R.id.ll_msg)
        LinearLayout llMsg;
    }

    private void inflateHeader() {
        // Inflated without a parent and then added as the list header, which is why row positions
        // elsewhere are offset by one.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_header_wallet, null, false);
        headerHolder = new HeaderViewHolder();
        ButterKnife.bind(headerHolder, headerView);
        recyclerView.addHeaderView(headerView);
    }

    /**
     * Starts both notice requests: the marquee banner and the one-time popups.
     */
    private void loadInitialData() {
        loadBannerNotices();
        loadPopupNotices();
    }

    /**
     * Shows the first coin's address, icon and background. An empty coin list falls back to the
     * BTY resources with an empty address; a null first element also shows an empty address, and
     * getCoinIconRes(null) gives BTY. The local coinList here is the wallet's own list and hides
     * the field with the same name.
     */
    private void bindHeaderCoin(PWallet wallet) {
        String address = "";
        int coinIconResId;
        int walletBgResId;
        List<Coin> coinList = wallet.getCoinList();
        if (ListUtils.isEmpty(coinList)) {
            coinIconResId = getCoinIconRes(null);
            walletBgResId = getWalletBgRes(null);
        } else {
            address = coinList.get(0) == null ? "" : coinList.get(0).getAddress();
            coinIconResId = getCoinIconRes(coinList.get(0));
            walletBgResId = getWalletBgRes(coinList.get(0));
        }

        headerHolder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, coinIconResId));
        headerHolder.walletBg.setBackground(ContextCompat.getDrawable(mContext, walletBgResId));
        headerHolder.address.setText(address);
    }

    /**
     * Style 0 dialog whose wording depends on whether a deposit login exists. Button 1 opens the
     * wallet chooser, and the user is never logged in from here directly.
     */
    private void showDepositLoginDialog(boolean notLoggedIn) {
        String tips = getString(notLoggedIn ? R.string.explore_go_deposit_login : R.string.explore_go_deposit_change);
        MDialog dialog = new MDialog(getActivity(), 0);
        dialog.setTitle(tips);
        dialog.setCancelButton(getString(R.string.explore_dg_cancel));
        dialog.setOkButton(getString(notLoggedIn ? R.string.explore_dg_login : R.string.explore_dg_change));
        dialog.setDialogListener(new MDialog.DialogListener() {
            @Override
            public void whichClick(int which) {
                if (which == 1) {
                    startWalletChooser(true);
                }
            }
        });
    }

    /**
     * Opens MyWalletsActivity in choose mode; tip is passed as the "type" extra.
     */
    private void startWalletChooser(boolean tip) {
        Intent intent = new Intent();
        intent.setClass(getContext(), MyWalletsActivity.class);
        intent.putExtra("CHOSE_WALLET", true);
        intent.putExtra("type", tip);
        startActivity(intent);
    }

    /**
     * Lists only the displayed coins whose address starts with the same first character as the
     * scanned address; a scanned "0x12" keeps coins whose addresses begin with "0". Coins with an
     * empty address are skipped. An empty coin list or an empty address shows nothing. Making the
     * sheet's parent transparent is wrapped in a try because the parent cast may fail.
     */
    private void showScanCoinSheet(String amount, String address) {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        if (ListUtils.isEmpty(coinList) || TextUtils.isEmpty(address)) {
            return;
        }

        List<BaseCoin> filterCoinList = new ArrayList<>();
        String firstChar = address.substring(0, 1);
        for (BaseCoin coin : coinList) {
            String addr = coin.getAddress();
            if (TextUtils.isEmpty(addr)) {
                continue;
            }
            if (addr.startsWith(firstChar)) {
                filterCoinList.add(coin);
            }
        }
        SecondHolder holder = new SecondHolder(dialog, mContext, filterCoinList, amount, address);
        dialog.setContentView(holder.view);
        try {
            ((ViewGroup) holder.view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    static class SecondHolder {
        View view;
        RecyclerViewFinal recyclerView;
        CommonAdapter adapter;

        /**
         * Each row shows the coin name, nickname, balance and its value converted with the coin's
         * own country rate. A tap copies the scanned amount and address onto that coin, opens
         * OutActivity in scan mode and closes the sheet.
         */
        SecondHolder(BottomSheetDialog dialog, final Context context, final List<BaseCoin> coinList, final String money, final String address) {
            view = View.inflate(context, R.layout.dialog_coin_list, null);
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new CommonAdapter<BaseCoin>(context, R.layout.view_dialog_coin_list, coinList) {
                @Override
                protected void convert(ViewHolder holder, BaseCoin bCoin, int pos) {
                    String equal = context.getString(R.string.equal);
                    holder.setText(R.id.name, bCoin.getUIName());
                    holder.setText(R.id.nikeName, " (" + bCoin.getNickname() + ")");
                    holder.setText(R.id.balance, DecimalUtils.formatBalance(bCoin.getBalance()));
                    holder.setText(R.id.rmbBalance, equal + CoinUtils.getMoneySign() + DecimalUtils.formatDecimal(CoinUtils.convertAmountByRateFloat(bCoin.getBalance(), bCoin.getCountryRate()), 2));
                    ImageView imageView = holder.getView(R.id.icon);
                    Glide.with(mContext).load(bCoin.getIcon()).into(imageView);
                }
            };

            recyclerView.setAdapter(adapter);
            recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int pos) {
                    // pos indexes the filtered list passed in here, not the fragment's coinList.
                    if (ListUtils.isEmpty(coinList) || pos >= coinList.size()) {
                        return;
                    }

                    Coin coin = (Coin) coinList.get(pos);
                    coin.setScanMoney(money);
                    coin.setScanAddress(address);

                    OutActivity.launch(context, coin, OutActivity.MODE_SCAN);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * A null coin falls back to "BTY", and any chain not listed also gets the BTY icon. A coin
     * whose chain is null cannot be used, since switching on a null String throws.
     */
    private int getCoinIconRes(Coin coin) {
        String chain;
        if (coin == null) {
            chain = "BTY";
        } else {
            chain = coin.getChain();
        }
        switch (chain) {
            case "BTY":
                return R.mipmap.header_wallet_icon_bty;
            case "BTC":
                return R.mipmap.header_wallet_icon_btc;
            case "LTC":
                return R.mipmap.header_wallet_icon_ltc;
            case "ETH":
                return R.mipmap.header_wallet_icon_eth;
            case "DCR":
                return R.mipmap.header_wallet_icon_dcr;
            case "ETC":
                return R.mipmap.header_wallet_icon_etc;
            case "ZEC":
                return R.mipmap.header_wallet_icon_zec;
            case "NEO":
                return R.mipmap.header_wallet_icon_neo;
            case "BCH":
                return R.mipmap.header_wallet_icon_bch;
            case "TRX":
                return R.mipmap.header_wallet_icon_trx;
            case "BNB":
                return R.mipmap.header_wallet_icon_bnb;
            case "ATOM":
                return R.mipmap.header_wallet_icon_atom;
            case "HT":
                return R.mipmap.header_wallet_icon_ht;
            default:
                return R.mipmap.header_wallet_icon_bty;
        }
    }

    /**
     * The same fallback rules as getCoinIconRes; TRX and BNB share one background.
     */
    private int getWalletBgRes(Coin coin) {
        String chain;
        if (coin == null) {
            chain = "BTY";
        } else {
            chain = coin.getChain();
        }
        switch (chain) {
            case "BTY":
                return R.mipmap.header_wallet_bty_wallet;
            case "BTC":
                return R.mipmap.header_wallet_btc_wallet;
            case "LTC":
                return R.mipmap.header_wallet_ltc_wallet;
            case "ETH":
                return R.mipmap.header_wallet_eth_wallet;
            case "DCR":
                return R.mipmap.header_wallet_dcr_wallet;
            case "ETC":
                return R.mipmap.header_wallet_etc_wallet;
            case "ZEC":
                return R.mipmap.header_wallet_zec_wallet;
            case "NEO":
                return R.mipmap.header_wallet_neo_wallet;
            case "BCH":
                return R.mipmap.header_wallet_bch_wallet;
            case "TRX":
            case "BNB":
                return R.mipmap.header_wallet_trx_wallet;
            case "ATOM":
                return R.mipmap.header_wallet_atom_wallet;
            case "HT":
                return R.mipmap.header_wallet_ht_wallet;
            default:
                return R.mipmap.header_wallet_bty_wallet;
        }
    }

    /**
     * Banner notices use mode 1, which loadNotices feeds to the marquee.
     */
    private void loadBannerNotices() {
        loadNotices(1, 3, 1);
    }

    /**
     * Popup notices use mode 2, which loadNotices turns into one dialog per unseen notice.
     */
    private void loadPopupNotices() {
        loadNotices(1, 1, 2);
    }

    /**
     * Failures show a toast. In mode 1 an empty list hides the notice bar; otherwise the marquee
     * starts, and tapping the bar or an item opens the messages screen. In mode 2 each notice not
     * yet stored as seen gets its own dialog, and the OK button is visible only when is_top() is
     * 0.
     */
    private void loadNotices(int lang, int types, final int noticeMode) {
        mDataManager.getNotices(lang, types, noticeMode).enqueue(new BaseCallback<HttpResponse<Notices>>() {
            @Override
            public void onFailure(Call<HttpResponse<Notices>> call, String errorMsg) {
                super.onFailure(call, errorMsg);
                ToastUtils.show(mContext, errorMsg);
            }

            @Override
            public void onLogicFailure(Call<HttpResponse<Notices>> call, Response<HttpResponse<Notices>> response) {
                super.onLogicFailure(call, response);
                ToastUtils.show(mContext, response.body().getMessage());
            }

            @Override
            public void onLogicSuccess(final Call<HttpResponse<Notices>> call, Response<HttpResponse<Notices>> response) {
                final List<Notice> noticeList = response.body().getData().getList();
                if (ListUtils.isEmpty(noticeList) && noticeMode == 1) {
                    headerHolder.llMsg.setVisibility(View.GONE);
                    return;
                }
                if (noticeMode == 1) {
                    headerHolder.marqvMsg.startWithList(noticeList);
                    headerHolder.llMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMessages();
                        }
                    });
                    headerHolder.marqvMsg.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            openMessages();
                        }
                    });
                } else if (noticeMode == 2) {
                    // When the debug flag is set, one popup response is dropped and the flag is
                    // cleared, so only the first load is skipped.
                    if (Constants.debugMode) {
                        Constants.debugMode = false;
                        return;
                    }

                    if (ListUtils.isEmpty(noticeList)) {
                        return;
                    }
                    for (final Notice notice : noticeList) {
                        // The notice id is the preference key; notice 42 uses key "42". The
                        // default of -1 means not seen, and any dialog button stores the id, so
                        // that notice is skipped on later loads.
                        int value = PreferencesUtils.getInt(mContext, String.valueOf(notice.getId()), -1);
                        if (value != -1) {
                            continue;
                        }
                        MDialog dialog = new MDialog(getActivity(), 9);
                        dialog.setCanceledOnTouchOutside(false);
                        Window window = dialog.getWindow();
                        window.findViewById(R.id.btn_ok).setVisibility(notice.is_top() == 0 ? View.VISIBLE : View.GONE);
                        TextView titleView = window.findViewById(R.id.tv_content);
                        titleView.setText(notice.getContent());
                        dialog.setDialogListener(new MDialog.DialogListener() {
                            @Override
                            public void whichClick(int which) {
                                PreferencesUtils.putInt(mContext, String.valueOf(notice.getId()), notice.getId());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Opens the messages screen with a "position" extra of 1.
     */
    private void openMessages() {
        Intent intent = new Intent(mContext, MessagesActivity.class);
        intent.putExtra("position", 1);
        startActivity(intent);
    }

    @Override
    protected WalletPresenter getPresenter() {
        return new WalletPresenter(mDataManager);
    }

    /**
     * Order matters: the adapter is attached before the header is added, initData sets the wallet
     * before initListener uses it, and headerHolder exists before the listeners and the notice
     * callbacks touch it.
     */
    private void setupFragment() {
        initView();
        inflateHeader();
        initData();
        initListener();
        setRefreshBalance(mDelayedRefresh);
        setFirstTime(0L);//这里需要强制刷新数据
        initRefresh();
        loadInitialData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRepeatRefresh = false;
        super.onCreateView(inflater, container, savedInstanceState);
        setupFragment();
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @OnClick({R.id.iv_back, R.id.titleLayout, R.id.topRight, R.id.topLeft})
    public void onViewClicked(View view) {
        // Only the topRight and topLeft branches use this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.titleLayout:
                if (AppUtils.isDoubleClick(CLICK_INTERVAL_MS)) {
                    recyclerView.smoothScrollToPosition(0);
                }
                break;
            case R.id.topRight:
                intent.setClass(mContext, MyWalletsActivity.class);
                intent.putExtra("CHOSE_WALLET", true);
                startActivity(intent);
                break;
            case R.id.topLeft:
                intent.setClass(mContext, CaptureCustomActivity.class);
                intent.putExtra("type", "0");
                // Tags the scan with RequestHome, which onMessageEvent checks before it acts on
                // the result.
                intent.putExtra(CaptureCustomActivity.Companion.getKeyRequestCode(), CaptureCustomActivity.Companion.getRequestHome());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void configWallet() {
        // For app types 44, 48 or 60 the back arrow replaces the scan button; otherwise the scan
        // button is shown.
        if (WalletHelper.isType44Or48Or60()) {
            ivBack.setVisibility(View.VISIBLE);
            topLeft.setVisibility(View.GONE);
        } else {
            topLeft.setVisibility(View.VISIBLE);
        }

        // The optional header parts are hidden first, and each wallet type below turns back on
        // only what it needs. The type checks run in order: deposit, then small, then observe,
        // then private key, and the mnemonic wallet last.
        headerHolder.goBackup.setVisibility(View.GONE);
        headerHolder.icon.setVisibility(View.GONE);
        headerHolder.address.setVisibility(View.GONE);
        if (wallet.isDeposit()) {
            // 充值钱包
            String walletName = getString(R.string.deposit_wallet);
            // The deposit wallet's name is replaced only on the in-memory wallet with the
            // localized label, so the header name below shows it too.
            wallet.setName(walletName);
            walletTypeName.setText(walletName);
            headerHolder.walletBg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.header_wallet_deposit_wallet));
            // App code 47 keeps the scan button for deposit wallets; every other code hides it.
            if (WalletDifferent.getCode() != 47) {
                topLeft.setVisibility(View.GONE);
            }

        } else if (wallet.isSmallWallet()) {
            // 小钱包
            walletTypeName.setText(getString(R.string.small_wallet));
            headerHolder.walletBg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.header_wallet_small_wallet));
            if (!wallet.isAlreadybackup()) {
                headerHolder.goBackup.setVisibility(View.VISIBLE);
            }
        } else if (wallet.isObserveWallet()) {//观察钱包
            walletTypeName.setText(getString(R.string.my_wallets_chose2));

            // Observe wallets without an address keep the hidden icon and address and use the
            // generic background; address wallets show their first coin via bindHeaderCoin.
            if (!wallet.isAddressWallet()) {//观察钱包
                headerHolder.address.setVisibility(View.GONE);
                headerHolder.icon.setVisibility(View.GONE);
                headerHolder.walletBg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.header_wallet_hd_wallet));
            } else {//地址钱包
                headerHolder.icon.setVisibility(View.VISIBLE);
                headerHolder.address.setVisibility(View.VISIBLE);
                bindHeaderCoin(wallet);
            }
        } else if (wallet.isPriKeyWallet()) {//私钥钱包
            headerHolder.icon.setVisibility(View.VISIBLE);
            walletTypeName.setText(getString(R.string.my_wallet_pri_key));
            bindHeaderCoin(wallet);
        } else {
            walletTypeName.setText(getString(R.string.my_wallets_mnem_walllet));
            headerHolder.walletBg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.header_wallet_hd_wallet));
        }

        String walletName = wallet.getName()
                + " (" + CoinUtils.getMoneySign() + ")";
        headerHolder.name.setText(walletName);

        // Two app codes adjust the header after the type checks: 35 shows the app name instead of
        // the wallet type, and 42 hides the add-coin button.
        int code = WalletDifferent.getCode();
        if (35 == code) {
            walletTypeName.setText(getString(R.string.app_name));
        }
        if (code == 42) {
            headerHolder.addCoin.setVisibility(View.GONE);
        }
    }
}
