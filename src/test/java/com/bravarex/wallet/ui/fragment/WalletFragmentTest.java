/*
 * These tests open the wallet home, as hosted by MainActivity or WalletActivity, over a wallet
 * that each test builds with real key generation, and check what it shows and what it starts.
 * setUp makes a mnemonic wallet with the default coins and gives BTY a price; tests then credit
 * balances, add deposit assets or notices on the local server, or change the database directly.
 * Helpers settle HTTP answers, advance the looper to the 8-second balance poll, simulate QR scans
 * by passing text to CaptureCustomActivity, click views found by their text, and pop the next
 * started screen, which is also built to prove it opens. The tall screen qualifier keeps every
 * coin row laid out as a RecyclerView child, which row() depends on.
 */
package com.bravarex.wallet.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.R;
import com.bravarex.wallet.TestApp;
import com.bravarex.wallet.base.Constants;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.deposit.activity.DepositInActivity;
import com.bravarex.wallet.deposit.activity.DepositOutActivity;
import com.bravarex.wallet.deposit.activity.DepositTransactionsActivity;
import com.bravarex.wallet.deposit.activity.UserActivity;
import com.bravarex.wallet.deposit.event.LogoutEvent;
import com.bravarex.wallet.event.AddCoinEvent;
import com.bravarex.wallet.event.MoneyRateChangeEvent;
import com.bravarex.wallet.event.UpdateWalletNameEvent;
import com.bravarex.wallet.event.WalletDeleteEvent;
import com.bravarex.wallet.manager.GoManager;
import com.bravarex.wallet.ui.activity.AddCoinActivityNew;
import com.bravarex.wallet.ui.activity.BackUpWalletActivity;
import com.bravarex.wallet.ui.activity.CaptureCustomActivity;
import com.bravarex.wallet.ui.activity.DepositAddCoinActivityNew;
import com.bravarex.wallet.ui.activity.InActivity;
import com.bravarex.wallet.ui.activity.MainActivity;
import com.bravarex.wallet.ui.activity.MessagesActivity;
import com.bravarex.wallet.ui.activity.MyWalletsActivity;
import com.bravarex.wallet.ui.activity.OutActivity;
import com.bravarex.wallet.ui.activity.ScanResultActivity;
import com.bravarex.wallet.ui.activity.TransactionsActivity;
import com.bravarex.wallet.ui.activity.WalletActivity;
import com.bravarex.wallet.ui.activity.WalletDetailsActivity;
import com.bravarex.wallet.ui.widget.EditDialogFragment;
import com.bravarex.wallet.utils.DESUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.jpush.android.api.JPushInterface;
import walletapi.Walletapi;

/** The wallet home: each job as a user starts it on WalletFragment, hosted by MainActivity or WalletActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class WalletFragmentTest {
    private StandInServer server;
    private PWallet wallet;
    private String mnemonic;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        // makeWallet also records the wallet's plain mnemonic in the field and makes the wallet
        // the one in use.
        wallet = makeWallet(PWallet.TYPE_MNEM, "我的钱包");
        // The first price is per coin in yuan: 1200 BTY at 0.5 shows "≈¥0.50" on the row and a
        // total of 1200 × 0.5 = 600.00.
        server.wallet.prices.put("BTY", new double[]{0.5, 0.07});
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset(server);
    }

    @Test
    public void homeShowsTheWalletItsCoinsAndTotal_orTheEmptyView() throws Exception {
        server.wallet.credit("BTY", "BTY", coin("BTY").getAddress(), "1200");
        MainActivity a = open();
        assertTrue(texts(a).containsAll(List.of(a.getString(R.string.my_wallets_mnem_walllet), "我的钱包 (¥)", "600.00")));
        assertTrue(TestApp.texts(row(a, "BTY")).containsAll(List.of("1200", "≈¥600.00", "≈¥0.50")));
        assertTrue(TestApp.texts(row(a, "ETH")).containsAll(List.of("0", "≈¥0.00")));
        assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());

        // This wallet is saved with no coins, so WalletActivity shows a total of 0.00 and the
        // empty view.
        PWallet empty = save(PWallet.TYPE_PRI_KEY, "空钱包");
        PWallet.setUsingWallet(empty);
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        assertTrue(texts(w).containsAll(List.of(w.getString(R.string.my_wallet_pri_key), "空钱包 (¥)", "0.00")));
        assertEquals(View.VISIBLE, w.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void balancesRefreshEveryEightSeconds_onPull_andOnResume() throws Exception {
        String address = coin("BTY").getAddress();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.settle();
        MainActivity a = controller.get();
        TextView total = a.findViewById(R.id.money);
        assertEquals("0.00", total.getText().toString());
        server.wallet.credit("BTY", "BTY", address, "10");
        // No poll has come due at seven seconds, so the credit of 10 is not shown; one more second
        // reaches the 8-second poll and shows 10 × 0.5 = 5.00.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        TestApp.settle();
        assertEquals("0.00", total.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestApp.settle();
        assertEquals("5.00", total.getText().toString());

        server.wallet.credit("BTY", "BTY", address, "10");
        SwipeRefreshLayoutFinal swipe = a.findViewById(R.id.swl_layout);
        // A pull fetches at once: 20 BTY × 0.5 = 10.00, and the spinner must stop afterwards.
        swipe.autoRefresh();
        TestApp.settle();
        assertEquals("10.00", total.getText().toString());
        assertFalse(swipe.isRefreshing());

        server.wallet.credit("BTY", "BTY", address, "10");
        // Resuming fetches again: 30 × 0.5 = 15.00, and the new balance is written to the coin's
        // database row.
        controller.pause().resume();
        settle();
        assertEquals("15.00", total.getText().toString());
        assertEquals("30", balance(row(a, "BTY")));
        assertEquals("30", coin("BTY").getBalance());
    }

    @Test
    public void rowsSwipeMenusAndHeaderButtonsOpenTheirScreens() throws Exception {
        MainActivity a = open();
        View bty = row(a, "BTY");
        bty.findViewById(R.id.middle).performClick();
        assertOpens(a, TransactionsActivity.class, "BTY");
        // Both events share t as their down time, and the up comes a second later at t + 1000, so
        // the touch counts as a long press and must start nothing.
        long t = SystemClock.uptimeMillis(); // a long press opens nothing
        bty.findViewById(R.id.middle).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        bty.findViewById(R.id.middle).dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(a).getNextStartedActivity());
        click(bty, "收款");
        assertOpens(a, InActivity.class, "BTY");
        click(bty, "转账");
        assertOpens(a, OutActivity.class, "BTY");
        a.findViewById(R.id.more).performClick();
        // The details screen receives the current wallet as a serialized PWallet under "PWallet".
        assertEquals(wallet.getId(), ((PWallet) assertOpens(a, WalletDetailsActivity.class, null).getSerializableExtra("PWallet")).getId());
        TestApp.settle();
        a.findViewById(R.id.addCoin).performClick();
        assertEquals(wallet.getId(), ((PWallet) assertOpens(a, AddCoinActivityNew.class, null).getSerializableExtra("PWallet")).getId());
        a.findViewById(R.id.topRight).performClick();
        assertTrue(assertOpens(a, MyWalletsActivity.class, null).getBooleanExtra("CHOSE_WALLET", false));
        ShadowLooper.idleMainLooper();
        // The back button finishes the hosting activity.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void depositWalletListsItsAssetsAndOpensDepositScreens() throws Exception {
        // A deposit wallet's rows come from deposit assets; the key "ETH,USDT" becomes a USDT row
        // with a balance of 25.
        PWallet.setUsingWallet(save(PWallet.TYPE_DEPOSIT, "托管"));
        server.deposit.assets.put("ETH,USDT", "25");
        MainActivity a = open();
        assertTrue(texts(a).contains(a.getString(R.string.deposit_wallet)));
        View usdt = row(a, "USDT");
        assertEquals("25", balance(usdt));
        usdt.findViewById(R.id.middle).performClick();
        assertOpens(a, DepositTransactionsActivity.class, "USDT");
        click(usdt, "收款");
        assertOpens(a, DepositInActivity.class, "USDT");
        click(usdt, "转账");
        assertOpens(a, DepositOutActivity.class, "USDT");
        a.findViewById(R.id.more).performClick();
        assertOpens(a, UserActivity.class, null);
        TestApp.settle();
        a.findViewById(R.id.addCoin).performClick();
        assertOpens(a, DepositAddCoinActivityNew.class, null);
        // A deposit order scanned while a deposit wallet is in use opens ScanResultActivity with
        // the scanned text under "value".
        scan("https://pay.example/api/order/bwallet?id=9");
        assertEquals("https://pay.example/api/order/bwallet?id=9", assertOpens(a, ScanResultActivity.class, null).getStringExtra("value"));
    }

    @Test
    public void backUpAsksThePasswordAndOpensTheBackupWithThePlainMnemonic() throws Exception {
        // This small wallet replaces the one from setUp, and the mnemonic field now holds its
        // plain mnemonic.
        wallet = makeWallet(PWallet.TYPE_SMALL, "小钱包");
        MainActivity a = open();
        assertTrue(texts(a).contains(a.getString(R.string.small_wallet)));
        View goBackup = a.findViewById(R.id.goBackup);
        goBackup.performClick();
        // A wrong password only toasts home_input_fail and starts nothing.
        enterPassword(a, "Wrong0000");
        assertEquals(a.getString(R.string.home_input_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        goBackup.performClick();
        enterPassword(a, TestApp.PASSWORD);
        Intent backup = assertOpens(a, BackUpWalletActivity.class, null);
        // The backup screen receives the plain mnemonic, compared with the one generated in
        // makeWallet.
        assertEquals(mnemonic, backup.getStringExtra("mnem"));
        Activity b = Robolectric.buildActivity(BackUpWalletActivity.class, backup).setup().get();
        // Confirming the backup there hides the home's backup prompt once settled.
        click(b.getWindow().getDecorView(), "我已备份");
        settle();
        assertEquals(View.GONE, goBackup.getVisibility());
    }

    @Test
    public void leavingWhileThePasswordIsCheckedOpensNothing() throws Exception {
        wallet = makeWallet(PWallet.TYPE_SMALL, "小钱包");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity a = c.get();
        a.findViewById(R.id.goBackup).performClick();
        typePassword(a, TestApp.PASSWORD);
        // The sleep gives the password check time to run off the main thread; destroying the
        // activity before settling means its answer arrives after the host is gone, so nothing may
        // start.
        Thread.sleep(1000);
        c.destroy();
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void smallWalletNagsFromFiveHundred_laterSticks_andAThousandForcesTheBackup() throws Exception {
        wallet = makeWallet(PWallet.TYPE_SMALL, "小钱包");
        // At a price of 1, 499.99 BTY is worth 499.99, just under 500, so opening shows no nag;
        // the next 0.01 brings it to 500 and the nag appears.
        server.wallet.prices.put("BTY", new double[]{1, 0.14});
        String address = coin("BTY").getAddress();
        server.wallet.credit("BTY", "BTY", address, "499.99");
        MainActivity a = open();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        server.wallet.credit("BTY", "BTY", address, "0.01");
        poll();
        Dialog nag = ShadowDialog.getLatestDialog();
        assertTrue(nag.isShowing());
        click(nag.getWindow().getDecorView(), "稍后备份");
        // The later choice is persisted as the wallet's delayBackup flag, which keeps the next
        // poll from nagging again.
        assertTrue(LitePal.find(PWallet.class, wallet.getId()).isDelayBackup());
        poll();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Another 500 brings the value to 1000: the dialog can no longer be dismissed or delayed,
        // and its only button opens the password dialog.
        server.wallet.credit("BTY", "BTY", address, "500");
        poll();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertTrue(TestApp.find(forced.getWindow().getDecorView(), "稍后备份") == null);
        click(forced.getWindow().getDecorView(), "立即备份");
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.home_input_password)));
    }

    @Test
    public void scanOfAmountAndAddressPicksACoinAndOpensTheTransferPrefilled() throws Exception {
        MainActivity a = open();
        String eth = coin("ETH").getAddress();
        // An amount followed by an address lists only the coins holding that address, ETH and YCC,
        // not BTY.
        scan("2.5," + eth);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> names = TestApp.texts(sheet.getWindow().getDecorView());
        assertTrue(names.toString(), names.containsAll(List.of("ETH", "YCC")) && !names.contains("BTY"));
        click(sheet.getWindow().getDecorView(), "ETH");
        assertFalse(sheet.isShowing());
        Intent out = assertOpens(a, OutActivity.class, "ETH");
        // Mode 3 marks a transfer prefilled from a scan, and the opened screen shows both the
        // address and the amount.
        assertEquals(3, out.getIntExtra("mode", 0));
        assertTrue(texts(Robolectric.buildActivity(OutActivity.class, out).setup().get()).containsAll(List.of(eth, "2.5")));
    }

    @Test
    public void scanFormats_plainAddress_netIdAmountAddress_unknownNetId_depositOrder() throws Exception {
        MainActivity a = open();
        String bty = coin("BTY").getAddress();
        // A plain address still asks which coin; its scan amount stays "0".
        scan(bty);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "BTY");
        Coin picked = (Coin) assertOpens(a, OutActivity.class, "BTY").getSerializableExtra("Coin");
        assertEquals(bty + " 0", picked.getScanAddress() + " " + picked.getScanMoney());

        Coin netId = new Coin();
        // Giving the ETH coin the net id "154" lets "154,amount,address" pick that coin without
        // the sheet, while the unknown id 999 only toasts capture_no_coin.
        netId.setNetId("154");
        netId.update(coin("ETH").getId());
        scan("154,1.5,0xab5801a7d398351b8be11c439e05c5b3259aec9b");
        picked = (Coin) assertOpens(a, OutActivity.class, "ETH").getSerializableExtra("Coin");
        assertEquals("0xab5801a7d398351b8be11c439e05c5b3259aec9b 1.5", picked.getScanAddress() + " " + picked.getScanMoney());
        scan("999,1,0xab5801a7d398351b8be11c439e05c5b3259aec9b");
        assertEquals(a.getString(R.string.capture_no_coin), ShadowToast.getTextOfLatestToast());

        // Without a deposit login, a deposit order prompts for one and leads to the wallet
        // chooser; with a cached login the prompt asks instead to switch to the deposit wallet.
        scan("https://pay.example/api/order/bwallet?id=9");
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestApp.texts(prompt).contains(a.getString(R.string.explore_go_deposit_login)));
        click(prompt, a.getString(R.string.explore_dg_login));
        assertTrue(assertOpens(a, MyWalletsActivity.class, null).getBooleanExtra("CHOSE_WALLET", false));
        CacheManager.newInstance().putLogin(a, new Gson().fromJson("{\"token\":\"t1\"}", com.bravarex.base.deposit.DepositLogin.class));
        scan("https://pay.example/api/order/bwallet?id=9");
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.explore_go_deposit_change)));
    }

    @Test
    public void noticesShowInTheBannerAndAsAPopup_aFailedCallToastsItsMessage() throws Exception {
        // As these asserts show, notice type 1 goes to the banner and type 2 to the popup.
        server.wallet.addNotice(1, "钱包升级公告", "新版本已发布", false);
        server.wallet.addNotice(2, "安全提醒", "请勿泄露助记词", false);
        MainActivity a = open();
        List<String> texts = texts(a);
        assertTrue(texts.contains("钱包升级公告") && !texts.contains("安全提醒"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(popup.getWindow().getDecorView()).contains("请勿泄露助记词"));
        click(popup.getWindow().getDecorView(), "我知道了");
        a.findViewById(R.id.ll_msg).performClick();
        // The message row opens the message list at position 1.
        assertEquals(1, assertOpens(a, MessagesActivity.class, null).getIntExtra("position", 0));

        // When the notice call fails, the home toasts the server's message.
        server.wallet.noticeOutage = "公告服务维护中";
        open();
        assertEquals("公告服务维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPopupNoticeShowsOnce_aLaterOneStillShows() throws Exception {
        server.wallet.addNotice(2, "一", "第一条", false);
        open();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        // The second popup notice has the flag set to true, and its popup hides btn_ok.
        server.wallet.addNotice(2, "二", "第二条", true);
        open();
        // Across both opens the first notice's popup may have been shown only once.
        int first = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (TestApp.texts(d.getWindow().getDecorView()).contains("第一条")) first++;
        }
        assertEquals(1, first);
        View second = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestApp.texts(second).contains("第二条"));
        assertEquals(View.GONE, second.findViewById(R.id.btn_ok).getVisibility());
    }

    @Test
    public void openingBindsEachChainsAddressWithTheUserSign_andTagsThePushOncePerWallet() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // With a cached user, each chain's address is bound to a sign that is the user's mobile
        // number encrypted with DESUtils.
        CacheManager.newInstance().putUser(app, new Gson().fromJson("{\"id\":7,\"mobile\":\"13800000000\"}", DepositUser.class));
        open();
        for (String chain : List.of("BTY", "ETH", "BTC", "DCR")) {
            String bound = chain + "," + coin(chain).getAddress();
            assertEquals(bound, DESUtils.encrypt("13800000000"), server.wallet.signOfAddress.get(bound));
        }
        // The push tags become the wallet id; once replaced with "other", reopening leaves them
        // unchanged, so the tag is set once per wallet.
        assertEquals(Set.of(String.valueOf(wallet.getId())), JPushInterface.getTags());
        JPushInterface.setTags(app, 0, Set.of("other"));
        open();
        assertEquals(Set.of("other"), JPushInterface.getTags());
    }

    @Test
    public void walletEventsReloadTheHome() throws Exception {
        PWallet first = wallet;
        PWallet second = makeWallet(PWallet.TYPE_MNEM, "第二个钱包");
        PWallet.setUsingWallet(first);
        MainActivity a = open();
        // Picking the second wallet in the chooser switches the home and adds its id to the push
        // tags.
        Intent choose = new Intent(a, MyWalletsActivity.class).putExtra("CHOSE_WALLET", true);
        click(Robolectric.buildActivity(MyWalletsActivity.class, choose).setup().get().getWindow().getDecorView(), "第二个钱包");
        assertShown(a, "第二个钱包 (¥)");
        assertEquals(Set.of(String.valueOf(first.getId()), String.valueOf(second.getId())), JPushInterface.getTags());

        PWallet renamed = new PWallet();
        renamed.setName("旅行钱包");
        renamed.update(second.getId());
        EventBus.getDefault().post(new UpdateWalletNameEvent(true));
        // The money sign is read from the "money_setting" preferences, so changing it to "$" and
        // posting MoneyRateChangeEvent changes the title's currency.
        a.getSharedPreferences("money_setting", Context.MODE_PRIVATE).edit().putString("money_sign", "$").commit();
        EventBus.getDefault().post(new MoneyRateChangeEvent());
        assertShown(a, "旅行钱包 ($)");

        Coin usdt = new Coin();
        usdt.setName("USDT");
        usdt.setChain("ETH");
        usdt.setAddress(coin("ETH").getAddress());
        usdt.setStatus(1);
        usdt.setpWallet(second);
        // A coin saved to the second wallet appears after AddCoinEvent.
        usdt.save();
        EventBus.getDefault().post(new AddCoinEvent());
        assertShown(a, "USDT");
        // 8 BTY credited to the second wallet shows, after the reload LogoutEvent triggers, as 8 ×
        // 0.5 = 4.00.
        server.wallet.credit("BTY", "BTY", LitePal.where("pwallet_id = ? and name = ?", String.valueOf(second.getId()), "BTY").findFirst(Coin.class).getAddress(), "8");
        EventBus.getDefault().post(new LogoutEvent());
        assertShown(a, "4.00");

        // Once the second wallet's row is deleted and WalletDeleteEvent is posted, the home falls
        // back to the first wallet.
        LitePal.deleteAll(PWallet.class, "id = ?", String.valueOf(second.getId()));
        EventBus.getDefault().post(new WalletDeleteEvent(second.getId()));
        assertShown(a, "我的钱包 ($)");
    }

    /** A wallet made as the app makes one (see TestApp.createWallet), keeping its plain mnemonic. */
    private PWallet makeWallet(int type, String name) throws Exception {
        PWallet w = new PWallet();
        w.setName(name);
        w.setType(type);
        // The wallet gets a 12-word mnemonic, kept in the field for the backup checks.
        mnemonic = Walletapi.newMnemonicString(12, 0);
        w.setMnem(mnemonic);
        w.setPassword(TestApp.PASSWORD);
        CountDownLatch done = new CountDownLatch(1);
        // The default coins and their addresses are derived in the background; the latch waits up
        // to 60 seconds and the test fails if they are not ready by then.
        new GoManager().addCoinsAsync(w, Constants.getDefaultCoins(), done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        PWallet.setUsingWallet(w);
        return w;
    }

    /**
     * Saves a wallet with no mnemonic and no coins.
     */
    private static PWallet save(int type, String name) {
        PWallet w = new PWallet();
        w.setType(type);
        w.setName(name);
        w.save();
        return w;
    }

    private Coin coin(String name) {
        // Looks up the coin in whatever wallet the field holds at the time of the call.
        return LitePal.where("pwallet_id = ? and name = ?", String.valueOf(wallet.getId()), name).findFirst(Coin.class);
    }

    private static MainActivity open() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return a;
    }

    /** HTTP answers in, a second for the list's change animations, then answers to a poll that came due. */
    /**
     * Waits (up to 10 s, one balance poll included) for the reload that runs on the io thread to show the text: the
     * presenter's database list and the model's fetched balances arrive in either order.
     */
    private static void assertShown(MainActivity a, String text) throws Exception {
        // At most 100 rounds of 100 ms, about ten seconds: the sleep lets the io thread work, and
        // idling advances the main clock far enough to include an 8-second poll.
        for (int i = 0; i < 100 && !texts(a).contains(text); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(texts(a).toString(), texts(a).contains(text));
    }

    /**
     * A first settle applies HTTP answers, the one-second idle runs the list animations, and a
     * second settle answers a poll that came due meanwhile.
     */
    private static void settle() throws Exception {
        TestApp.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestApp.settle();
    }

    /** The next 8-second balance poll and its answer. */
    private static void poll() throws Exception {
        // Advancing eight seconds brings the next balance poll due, and settling applies its
        // answer.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        TestApp.settle();
    }

    private static void scan(String text) {
        // The home request code makes the scan result go to the wallet home's handling.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CaptureCustomActivity.class)
                .putExtra(CaptureCustomActivity.Companion.getKeyRequestCode(), CaptureCustomActivity.Companion.getRequestHome());
        Robolectric.buildActivity(CaptureCustomActivity.class, intent).setup().get().onScanResult(text);
        ShadowLooper.idleMainLooper();
    }

    private static void enterPassword(MainActivity a, String password) throws Exception {
        typePassword(a, password);
        settle();
    }

    /** Types the password and confirms it, without waiting for the check's answer. */
    private static void typePassword(MainActivity a, String password) {
        ShadowLooper.idleMainLooper();
        // The password dialog is found by its tag, the home_input_password string.
        EditDialogFragment dialog = (EditDialogFragment) a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.home_input_password));
        dialog.getEtInput().setText(password);
        click(dialog.getDialog().getWindow().getDecorView(), a.getString(R.string.ok));
    }

    private static List<String> texts(Activity a) {
        return TestApp.texts(a.getWindow().getDecorView());
    }

    /** The coin list's row showing this coin name. */
    private static View row(Activity a, String name) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView n = row.findViewById(R.id.name);
            // Only rows with both a middle view and a name count as coin rows, so headers and
            // other items are skipped.
            if (row.findViewById(R.id.middle) != null && n != null && name.contentEquals(n.getText())) return row;
        }
        // A missing row fails with the list's texts to show what was shown instead.
        throw new AssertionError(name + " not in " + TestApp.texts(list));
    }

    private static String balance(View row) {
        return ((TextView) row.findViewById(R.id.balance)).getText().toString();
    }

    /** Taps the text's nearest clickable view. */
    private static void click(View root, String text) {
        View v = TestApp.find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next screen started is this one (with this coin under "Coin" when a name is given), and it opens. */
    private static Intent assertOpens(Activity a, Class<? extends Activity> screen, String coin) {
        // Pops the next started Intent, so each call consumes exactly one start.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (coin != null) assertEquals(coin, ((Coin) intent.getSerializableExtra("Coin")).getName());
        // Building the screen with its Intent proves it opens with the extras it was given.
        Robolectric.buildActivity(screen, intent).setup();
        return intent;
    }
}
