/*
 * These tests drive the My tab of MainActivity under Robolectric against a local HTTP server that
 * each test starts in setUp and hands to TestApp.reset afterwards. Helpers log a user in through
 * the deposit API and cache the login, open the tab and drain the activity starts it caused, tap
 * views, and pop the next started Intent. Each test then checks what the tab shows, which screen
 * it started, and its toasts, dialogs and cached preferences, along with the request log the
 * server keeps. HTTP answers land only after TestApp.settle, so any step that triggers a request
 * is followed by it.
 */
package com.bravarex.wallet.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.R;
import com.bravarex.wallet.TestApp;
import com.bravarex.wallet.deposit.activity.LoginActivity2;
import com.bravarex.wallet.deposit.event.LoginEvent;
import com.bravarex.wallet.deposit.event.LogoutEvent;
import com.bravarex.wallet.manager.DepositManager;
import com.bravarex.wallet.manager.RequestManager;
import com.bravarex.wallet.ui.activity.*;
import com.bravarex.wallet.ui.activity.invite.InviteActivity;
import com.bravarex.wallet.ui.activity.web.WebAppDetailsActivity;
import com.bravarex.zhibo.LivesActivity;
import com.bravarex.zhibo.MyZhibo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The My tab in MainActivity: header and rows, row taps, update check, live rooms, login events. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Texts every state of the tab must show, including the version label; containsAll checks only
     * presence, not order.
     */
    private static final List<String> ROWS = List.of("钱包管理", "分享好友", "签到", "直播", "联系人", "消息中心", "游戏签名",
            "蓝牙钱包", "检查更新", "v2.6.0", "关于我们", "联系我们", "设置");
    private StandInServer server;
    private Application app;
    private MyFragment my;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so accounts, links and request logs from one test never reach
        // another.
        server = new StandInServer().start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset(server);
    }

    /** A user who signed up with this mobile number logs in (deposit backend) and the login is cached. */
    private long logIn(String mobile) throws Exception {
        // The user is registered first so the login that follows with the same password succeeds,
        // and the returned id is what the "UID：" text is checked against.
        long id = server.deposit.register(mobile, "pw123456");
        // execute() runs the call synchronously, so the login is saved before any screen is
        // opened.
        DepositLogin login = new RequestManager().createDataManager(app)
                .login("{\"mobile\":\"" + mobile + "\",\"password\":\"pw123456\"}").execute().body().getData();
        DepositManager.getInstance().saveLogin(app, login);
        return id;
    }

    private void openMyTab() throws Exception {
        // setup() runs the activity through create, start and resume, and settling after selectTab
        // lets the tab's own requests answer before the fragment is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(MainActivity.TAB_MY);
        TestApp.settle();
        my = (MyFragment) activity.getSupportFragmentManager().findFragmentByTag("tab3");
        while (started() != null) ; // what the wallet home opened
    }

    private List<String> texts() {
        return TestApp.texts(my.requireView());
    }

    /** A tap past the 1000 ms double-tap window; HTTP answers need a TestApp.settle() after it. */
    private void tap(int id) throws Exception {
        TestApp.settle();
        my.requireView().findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as starting an activity, so
        // started() can see it.
        ShadowLooper.idleMainLooper();
    }

    private Intent started() {
        // getNextStartedActivity removes the Intent it returns, so each call sees the next start
        // and null once the queue is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    private String startedName() {
        Intent intent = started();
        // Yields null when nothing was started, so tests can assert that a tap opened nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void myTabShowsVersionRowsAndTheFetchedUser() throws Exception {
        long id = logIn("13800001234");
        // The avatar is set on the server's user record before the tab opens, so the fetched user
        // carries it and the tab stores it under MyZhibo.KEY_HEADPIC.
        server.deposit.users.get(id).put("avatar_url", "http://127.0.0.1:18080/avatar.png");
        openMyTab();

        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(ROWS));
        assertTrue(texts.toString(), texts.containsAll(List.of("13800001234", "UID：" + id, "欢迎使用")));
        // These texts belong to other states or rows and must stay hidden once the user is logged
        // in.
        for (String hidden : List.of("点击登录", "邀请好友", "冷钱包", "其他钱包", "我的直播")) assertFalse(hidden, texts.contains(hidden));
        assertEquals(id, CacheManager.newInstance().getUser(app).getId());
        assertEquals("http://127.0.0.1:18080/avatar.png", PreferencesUtils.getString(app, MyZhibo.KEY_HEADPIC));
    }

    @Test
    public void loggedOutShowsLoginAndCachedUserStaysWhenTheFetchFails() throws Exception {
        openMyTab();
        assertTrue(texts().contains("点击登录"));
        assertFalse(texts().contains("欢迎使用"));
        // With no cached login the tab never asks for the user info.
        assertFalse(server.requests.contains("POST v1/user/info"));

        // A cached session whose token the backend no longer knows.
        Gson gson = new Gson();
        // The backend does not know the token "old", so the user fetch after refresh is refused;
        // the tab must keep showing the cached user and toast "请先登录".
        CacheManager.newInstance().putLogin(app, gson.fromJson("{\"token\":\"old\"}", DepositLogin.class));
        CacheManager.newInstance().putUser(app, gson.fromJson("{\"id\":7,\"email\":\"ann@example.org\"}", DepositUser.class));
        my.refresh();
        TestApp.settle();
        assertTrue(texts().containsAll(List.of("ann@example.org", "UID：7")));
        assertFalse(texts().contains("点击登录"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapsOpenTheirScreens() throws Exception {
        // The sign-in link is set on the server so the sign row's web page can be checked against
        // it once logged in.
        server.deposit.externalLinks.put("sign_url", "https://sign.example/daily");
        openMyTab();
        // Logged out, both the invite row and the sign row send the user to LoginActivity2.
        tap(R.id.ctl_manage_invite);
        assertEquals(LoginActivity2.class.getName(), startedName());
        tap(R.id.ctl_sign_in);
        assertEquals(LoginActivity2.class.getName(), startedName());

        logIn("13800001234");
        my.refresh();
        // Map.of accepts at most ten pairs and this map has exactly ten; its iteration order is
        // unspecified, which is harmless because each tap is checked on its own.
        Map<Integer, Class<?>> rows = Map.of(R.id.tv_manage_wallet, MyWalletsActivity.class, R.id.ctl_manage_message,
                MessagesActivity.class, R.id.ctl_manage_contacts, ContactsActivity.class, R.id.tv_share,
                ShareDownloadsActivity.class, R.id.tv_about, AboutUsActivity.class, R.id.tv_bluetooth, BluetoothActivity.class,
                R.id.tv_game_sign, GameSignActivity.class, R.id.tv_setting, SettingActivity.class, R.id.tv_contactus,
                ContactUsActivity.class, R.id.tv_cold_wallet, ColdWalletActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            tap(row.getKey());
            Intent intent = started();
            assertEquals(row.getValue().getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) row.getValue(), intent).setup().get();
            assertFalse(TestApp.texts(screen.getWindow().getDecorView()).isEmpty());
        }
        tap(R.id.ctl_manage_invite);
        assertEquals(InviteActivity.class.getName(), startedName());
        tap(R.id.ctl_sign_in);
        Intent web = started();
        assertEquals(WebAppDetailsActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sign.example/daily", web.getStringExtra("h5_url"));
        tap(R.id.otherWallet);
        assertEquals("https://lock.example", started().getStringExtra("h5_url"));

        tap(R.id.tv_about);
        // This second click skips the settle in tap(), so it falls inside the 1000 ms window and
        // is dropped: one AboutUsActivity start is queued and the next started() is null.
        my.requireView().findViewById(R.id.tv_about).performClick(); // within 1000 ms: dropped
        assertEquals(AboutUsActivity.class.getName(), startedName());
        assertNull(started());
    }

    @Test
    public void updateCheckShowsANewerVersionNothingWithoutOneAndToastsAFailure() throws Exception {
        openMyTab();
        // With no newer version on the server, the check shows no dialog, and the request log
        // proves it was still made.
        tap(R.id.ll_check_update);
        TestApp.settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.requests.contains("GET v1/app/version"));

        // A server version above the installed one makes the check show a dialog with the version
        // title and the description.
        server.wallet.latestVersion = Map.of("version", "2.7.0", "version_code", 27000,
                "download_url", "https://d.example/app.apk", "description", "修复问题");
        tap(R.id.ll_check_update);
        TestApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).containsAll(List.of("发现新版本 2.7.0", "修复问题")));

        // With the server stopped the request fails, and the toast carries the failure's message,
        // which names the host 127.0.0.1.
        server.stop();
        tap(R.id.ll_check_update);
        TestApp.settle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void liveRoomsRegisterOnFirstEntryThenLogIn() throws Exception {
        openMyTab();
        // Logged out, the live row only leads to login.
        tap(R.id.ll_live);
        assertEquals(LoginActivity2.class.getName(), startedName());
        // A login whose token the backend refuses leaves no user, so the next live tap must start
        // nothing.
        CacheManager.newInstance().putLogin(app, new Gson().fromJson("{\"token\":\"old\"}", DepositLogin.class));
        my.refresh();
        TestApp.settle(); // the user fetch is refused: no user yet, and a tap does nothing
        tap(R.id.ll_live);
        assertNull(started());

        long id = logIn("13800001234");
        my.refresh();
        TestApp.settle();
        // The first live tap for a logged-in user registers a live account keyed "bqbx1234" and
        // mapped to the user id, then logs in, saves both ids and starts LivesActivity.
        tap(R.id.ll_live);
        TestApp.settle();
        assertEquals(String.valueOf(id), server.liveLogin.accounts.get("bqbx1234"));
        assertEquals(LivesActivity.class.getName(), startedName());
        assertEquals("bqbx1234", PreferencesUtils.getString(app, MyZhibo.KEY_USERID));
        assertEquals(String.valueOf(id), PreferencesUtils.getString(app, MyZhibo.KEY_UID));

        tap(R.id.ll_live);
        TestApp.settle();
        assertEquals(LivesActivity.class.getName(), startedName());
        // One register against repeated logins shows the second tap reuses the account rather than
        // registering again.
        assertEquals(1, server.requests.stream().filter("POST register"::equals).count());
        assertEquals(3, server.requests.stream().filter("POST login"::equals).count());

        // Once the account maps to a different uid, the live login no longer matches, so nothing
        // starts and "网络异常~" is toasted.
        server.liveLogin.accounts.put("bqbx1234", "someone else's");
        tap(R.id.ll_live);
        TestApp.settle();
        assertNull(started());
        assertEquals("网络异常~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAndLogoutEventsRefreshTheTab() throws Exception {
        openMyTab();
        assertTrue(texts().contains("点击登录"));
        long id = logIn("13900005678");
        // LoginEvent makes the tab reload and fetch the user; settle applies the answer.
        EventBus.getDefault().post(new LoginEvent());
        TestApp.settle();
        assertTrue(texts().containsAll(List.of("13900005678", "UID：" + id)));

        // The saved login is cleared before LogoutEvent, and the asserts run without a settle, so
        // the tab must switch back to "点击登录" while handling the event.
        DepositManager.getInstance().saveLogin(app, null);
        EventBus.getDefault().post(new LogoutEvent());
        assertTrue(texts().contains("点击登录"));
        assertFalse(texts().contains("13900005678"));
    }
}
