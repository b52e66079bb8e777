/*
 * Robolectric tests for the live-room screens: the home with its tabs and banner, each category's
 * room list, the user's applications with payment and start, the apply form, and the popups. All
 * of them run against one StandInServer. That server also answers on a second MockWebServer one
 * port higher, so a deposit request can be told apart by host. setUp saves the static
 * EnvLibConfig.BASE_URL_DEPOSIT and points it at that host, and tearDown puts it back. Each test
 * seeds the server, builds an activity, and lets TestApp.settle run pending work. It then checks
 * views, started intents, toasts and what the server recorded.
 */
package com.bravarex.zhibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravarex.base.config.EnvLibConfig;
import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.TestApp;
import com.bravarex.zhibo.popwindow.*;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.xiaozhibo.anchor.TCCameraAnchorActivity;
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;
import com.tencent.qcloud.xiaozhibo.playback.TCPlaybackActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.InetAddress;
import java.util.*;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

/** The live rooms: live home, a category's rooms, my applications (pay, start live), applying, the popups. */
@RunWith(RobolectricTestRunner.class)
public class ZhiboTest {
    private static final int DEPOSIT_PORT = StandInServer.PORT + 1;
    private StandInServer server;
    /** The deposit backend at its own address, so that a request reaching it is told apart from the live server's. */
    private final MockWebServer depositHost = new MockWebServer();
    private String depositUrl;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        // The StandInServer itself is the dispatcher, so both hosts answer from the same data and
        // record into the same logs; only the port shows which host was hit.
        depositHost.setDispatcher(server);
        depositHost.start(InetAddress.getByName("127.0.0.1"), DEPOSIT_PORT);
        // The static is global to the process, so its old value is kept here for tearDown; without
        // the restore, later tests would keep sending deposit calls to this closed port.
        depositUrl = EnvLibConfig.BASE_URL_DEPOSIT;
        EnvLibConfig.BASE_URL_DEPOSIT = "http://127.0.0.1:" + DEPOSIT_PORT + "/";
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, even a failed one, so the deposit URL never leaks into
        // another test.
        EnvLibConfig.BASE_URL_DEPOSIT = depositUrl;
        depositHost.shutdown();
        TestApp.reset(server);
    }

    /**
     * For uid 7 the stored login has token "tk7" and uid 7, which is the token
     * server.deposit.setPayPassword keys the pay password on.
     */
    private static void login(int uid) {
        CacheManager.newInstance().putLogin(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"token\":\"tk" + uid + "\",\"uid\":" + uid + "}", DepositLogin.class));
    }

    /**
     * The view type comes from the caller's assignment, so a wrong type fails with
     * ClassCastException where the result is assigned.
     */
    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // The list has no child rows until it is measured and laid out. The 1080 by 20000 box lets
        // rows bind until the data or the height runs out, and only bound rows are searched.
        // Binding the last row can also start loading the next page; the paging test relies on
        // this.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message lists every text that was found, which shows at once what the list did hold.
        throw new AssertionError(text + " not in " + TestApp.texts(list));
    }

    private static RecyclerView list(Fragment page) {
        // getView is null before the fragment has created its view, and that gives a
        // NullPointerException here.
        return page.getView().findViewById(R.id.rv_list);
    }

    /** The newest popup window's content. */
    private static View popup(Activity a) {
        // The shadow window manager keeps the views added to the activity's window, with the
        // latest added last; with none added, get(-1) throws.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    private static List<Fragment> pages(FragmentManager fm, Class<?> type) {
        List<Fragment> out = new ArrayList<>();
        // Order follows getFragments, and the tests index the result as tab order.
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) out.add(f);
        return out;
    }

    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // start; with none pending, getComponent fails on null.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void liveHomeShowsCategoryTabsBannersAndOpensItsScreens() throws Exception {
        server.live.addCategory("游戏");
        server.live.addCategory("音乐");
        server.live.addBanner("http://127.0.0.1:18080/b1.png");
        server.live.addBanner("http://127.0.0.1:18080/b2.png");
        // setup runs the activity through create, start and resume; settle then lets the category
        // and banner answers arrive before any view is read.
        LivesActivity a = Robolectric.buildActivity(LivesActivity.class).setup().get();
        TestApp.settle();

        TabLayout tabs = view(a, R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("游戏", text(tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)));
        assertEquals("音乐", text(tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)));
        // Only the selected first tab shows its indicator; the second tab keeps it INVISIBLE.
        assertEquals(View.INVISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_indicator).getVisibility());
        assertEquals(2, ((ViewPager) view(a, R.id.viewpager_layout)).getAdapter().getCount());
        // The banner's first child is the ViewPager that holds the two images.
        ViewPager banner = (ViewPager) ((ViewGroup) view(a, R.id.icv_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Advancing the main looper by three seconds lets the banner move by itself from page 0 to
        // page 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());

        view(a, R.id.tv_ask_list).performClick();
        assertEquals(AskListActivity.class.getName(), started(a));
        view(a, R.id.tv_apply).performClick();
        assertEquals(ApplyLiveActivity.class.getName(), started(a));
        view(a, R.id.iv_camera).performClick();
        Intent anchor = shadowOf(a).getNextStartedActivity();
        assertEquals(TCCameraAnchorActivity.class.getName(), anchor.getComponent().getClassName());
        // The camera button passes this fixed title, not one taken from the server.
        assertEquals("今天天气不错", anchor.getStringExtra("room_title"));
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment home = fm.getFragments().get(0);
        // Detaching and attaching again destroys and rebuilds the home fragment's view, so the
        // checks after settle show the rebuilt view holds the same two tabs and pages, not doubled
        // ones.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        TestApp.settle();
        assertEquals(2, ((TabLayout) view(a, R.id.tab_layout)).getTabCount());
        assertEquals(2, ((ViewPager) view(a, R.id.viewpager_layout)).getAdapter().getCount());
        view(a, R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void liveHomeWithoutCategoriesOpensWithNoTabs() throws Exception {
        // No categories are seeded, so the server returns none; the home must open with zero tabs
        // and must not close itself.
        LivesActivity a = Robolectric.buildActivity(LivesActivity.class).setup().get();
        TestApp.settle();
        assertEquals(0, ((TabLayout) view(a, R.id.tab_layout)).getTabCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void categoryShowsItsRoomsOpensThemAndRefreshesOnPull() throws Exception {
        server.live.addCategory("游戏");
        server.live.addCategory("音乐");
        // The last argument picks a live room when true and a recorded one when false, and the two
        // open different players below.
        server.liveLogin.addRoom("anchor1", "王者局", "游戏", true);
        server.liveLogin.addRoom("anchor2", "昨晚回放", "游戏", false);
        LivesActivity a = Robolectric.buildActivity(LivesActivity.class).setup().get();
        TestApp.settle();
        // The category pages are children of the home fragment, the first fragment of the
        // activity, and arrive in tab order: 游戏 then 音乐.
        List<Fragment> pages = pages(a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), ZhiboFragment.class);
        Fragment games = pages.get(0), music = pages.get(1);

        // The nickname text comes from the server's room data for anchor1.
        assertTrue(TestApp.texts(games.getView()).containsAll(List.of("王者局", "anchor1的昵称", "昨晚回放")));
        assertEquals(View.GONE, games.getView().findViewById(R.id.tv_empty).getVisibility());
        row(list(games), "王者局").performClick();
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(TCAudienceActivity.class.getName(), live.getComponent().getClassName());
        // A live room opens the audience player with an rtmp address built from the anchor id
        // anchor1.
        assertEquals("rtmp://127.0.0.1/live/anchor1", live.getStringExtra("play_url"));
        assertEquals("王者局", live.getStringExtra("room_title"));
        row(list(games), "昨晚回放").performClick();
        Intent playback = shadowOf(a).getNextStartedActivity();
        // A recorded room opens the playback player with an m3u8 address and the anchor id as
        // pusher_id.
        assertEquals(TCPlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/vod/anchor2.m3u8", playback.getStringExtra("play_url"));
        assertEquals("anchor2", playback.getStringExtra("pusher_id"));

        // The 音乐 category has no rooms yet, so its empty label is shown.
        assertEquals(View.VISIBLE, music.getView().findViewById(R.id.tv_empty).getVisibility());
        server.liveLogin.addRoom("anchor3", "唱歌", "音乐", true);
        ((cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal) music.getView().findViewById(R.id.swl_layout)).autoRefresh();
        TestApp.settle();
        assertEquals(View.GONE, music.getView().findViewById(R.id.tv_empty).getVisibility());
        assertTrue(TestApp.texts(music.getView()).contains("唱歌"));
        // The new room is only in 音乐, so the 游戏 page must not show it.
        assertFalse(TestApp.texts(games.getView()).contains("唱歌"));
        // the answer comes after the page's view is gone
        ((cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal) games.getView().findViewById(R.id.swl_layout)).autoRefresh();
        games.getParentFragmentManager().beginTransaction().detach(games).commitNow();
        // No assertion follows; the test only requires that delivering the answer to a page
        // without a view throws nothing.
        TestApp.settle();
    }

    /** User 7's applications: 15 approved (12 to pay, one paid, one ended, one in another state), one under review, one rejected. */
    private void applications() {
        // This unit appears in the pay dialog text, as in 本次需付1.5 BTY for the 1.5 price below.
        server.live.chargeUnit = "BTY";
        for (int i = 1; i <= 15; i++) {
            // apply returns the new application's id and review(id, true) approves it; each of
            // these asks 1.5 for 7200 seconds.
            server.live.review(server.live.apply(7, "房间" + i, "http://127.0.0.1:18080/c.png", "游戏", 7200, 1.5f), true);
        }
        // The list is zero-based in apply order, so index 12 is 房间13 (status 2, paid), 13 is 房间14
        // (status 4, ended) and 14 is 房间15 (status 3); 房间1 to 房间12 stay at the default and show
        // pay.
        server.live.applications.get(12).put("live_status", 2);
        server.live.applications.get(13).put("live_status", 4);
        server.live.applications.get(14).put("live_status", 3);
        // Left without a review, so it stays under review.
        server.live.apply(7, "审核房", "", "游戏", 3600, 1f);
        server.live.review(server.live.apply(7, "拒绝房", "", "游戏", 3600, 1f), false);
        // User 8's approved room checks that user 7's list does not show other users' rooms.
        server.live.review(server.live.apply(8, "别人的房", "", "游戏", 3600, 1f), true);
    }

    @Test
    public void myApplicationsPayAtTheDepositHostThenStartLive() throws Exception {
        login(7);
        // This stored id is what the anchor intent carries as user_id below.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), MyZhibo.KEY_USERID, "user7");
        applications();
        // The password is tied to "tk7", the token login(7) stored, so the payment only passes for
        // that user.
        server.deposit.setPayPassword("tk7", "246810");
        AskListActivity a = Robolectric.buildActivity(AskListActivity.class).setup().get();
        TestApp.settle();
        // The approved tab is the first AskListFragment.
        RecyclerView approved = list(pages(a.getSupportFragmentManager(), AskListFragment.class).get(0));

        row(approved, "房间1").findViewById(R.id.tv_start_zhibo).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(pay.getWindow().getDecorView()).contains("本次需付1.5 BTY"));
        ((TextView) pay.findViewById(R.id.et_pay_password)).setText("246810");
        pay.findViewById(R.id.btn_pay_confirm_operation).performClick();
        TestApp.settle();
        // "Domain-Name: deposit" took the payment to the deposit backend's host, not the live server's.
        assertEquals(List.of("LIVE1@127.0.0.1:" + DEPOSIT_PORT), server.deposit.livePayments);
        // The row is looked up again after settle because the list may have bound new views after
        // the payment.
        View button = row(approved, "房间1").findViewById(R.id.tv_start_zhibo);
        assertEquals("开始直播", text(button));

        button.performClick();
        // Starting asks for confirmation first; the anchor screen opens only after tv_ok.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();
        Intent anchor = shadowOf(a).getNextStartedActivity();
        assertEquals(TCCameraAnchorActivity.class.getName(), anchor.getComponent().getClassName());
        // live_id LIVE1 is the same id the payment carried to the deposit host.
        assertEquals(List.of("房间1", "LIVE1", "user7"), List.of(anchor.getStringExtra("room_title"),
                anchor.getStringExtra("live_id"), anchor.getStringExtra("user_id")));
        // The duration is the 7200 seconds the application was made with.
        assertEquals(7200L, anchor.getLongExtra("room_duration", 0));
        assertEquals(1, anchor.getIntExtra("room_uid", 0));
    }

    @Test
    public void applicationRowsFollowTabAndRoomStateAndLoadPageByPage() throws Exception {
        login(7);
        applications();
        AskListActivity a = Robolectric.buildActivity(AskListActivity.class).setup().get();
        TestApp.settle();
        List<Fragment> tabs = pages(a.getSupportFragmentManager(), AskListFragment.class);
        RecyclerView approved = list(tabs.get(0));
        // The first page holds 10 of user 7's 15 approved rooms.
        assertEquals(10, approved.getAdapter().getItemCount());
        // Finding 房间10 lays the list out to its last row, which asks for the next page; after
        // settle all 15 are there.
        row(approved, "房间10");
        TestApp.settle();
        assertEquals(15, approved.getAdapter().getItemCount());
        View pay = row(approved, "房间2").findViewById(R.id.tv_start_zhibo);
        assertTrue(pay.isEnabled());
        assertEquals("支付", text(pay));
        assertEquals("开始直播", text(row(approved, "房间13").findViewById(R.id.tv_start_zhibo)));
        View ended = row(approved, "房间14").findViewById(R.id.tv_start_zhibo);
        assertEquals("已结束", text(ended));
        assertFalse(ended.isEnabled());
        // A room in the other state (status 3) hides its button area entirely.
        assertEquals(View.GONE, row(approved, "房间15").findViewById(R.id.container_layout).getVisibility());
        // The room belongs to user 8, so it must not appear in user 7's list.
        assertFalse(TestApp.texts(approved).contains("别人的房"));

        ((TabLayout) view(a, R.id.tab_layout)).getTabAt(1).select();
        TestApp.settle();
        View review = row(list(tabs.get(1)), "审核房").findViewById(R.id.tv_start_zhibo);
        // Under review, the button still reads 支付 but is disabled.
        assertEquals("支付", text(review));
        assertFalse(review.isEnabled());
        ((TabLayout) view(a, R.id.tab_layout)).getTabAt(2).select();
        TestApp.settle();
        // Rejected rooms hide the button area as well.
        assertEquals(View.GONE, row(list(tabs.get(2)), "拒绝房").findViewById(R.id.container_layout).getVisibility());
    }

    @Test
    public void applyForLiveRoomToastsEachMissingFieldThenSends() throws Exception {
        login(7);
        server.live.addCategory("游戏");
        server.live.addCategory("音乐");
        server.live.chargeUnit = "BTY";
        // With 0.5 per hour, choosing 3 hours gives 0.5 × 3 = 1.5, the BTY deposit the prompt
        // shows below.
        server.live.unitPrice = 0.5;
        ApplyLiveActivity a = Robolectric.buildActivity(ApplyLiveActivity.class).setup().get();
        TestApp.settle();
        View confirm = view(a, R.id.btn_live_confirm);
        // The form checks its fields in this order, and each click reports only the first one
        // missing: cover, name, category, duration.
        confirm.performClick();
        assertEquals("请上传直播间封面", ShadowToast.getTextOfLatestToast());

        view(a, R.id.iv_live_cover).performClick();
        // The cover click opens a popup list, and its 本地相册 row starts the picture picker for a
        // result.
        row(popup(a).findViewById(R.id.recyclerview_window), "本地相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ApplyLiveActivity.REQUEST_LIST_CODE, pick.requestCode);
        LocalMedia photo = new LocalMedia();
        photo.setCompressPath(File.createTempFile("cover", ".jpg").getPath());
        // The result carries one LocalMedia whose compressed path is a real temp file, so the
        // cover upload has bytes to send.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(photo))));
        TestApp.settle();
        assertEquals("封面上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("更换封面", text(view(a, R.id.tv_live_cover_title)));
        // The server stores the upload under a path ending in /oss/live/0_ followed by the temp
        // file's name.
        assertTrue(server.live.covers.get(0).endsWith("/oss/live/0_" + new File(photo.getCompressPath()).getName()));

        confirm.performClick();
        assertEquals("请输入直播间名称", ShadowToast.getTextOfLatestToast());
        ((TextView) view(a, R.id.live_input_name)).setText("我的直播间");
        confirm.performClick();
        assertEquals("请选择直播分类", ShadowToast.getTextOfLatestToast());
        view(a, R.id.live_input_type).performClick();
        row(popup(a).findViewById(R.id.choose_recyclerview_one), "音乐").performClick();
        confirm.performClick();
        assertEquals("请选择直播时长", ShadowToast.getTextOfLatestToast());
        view(a, R.id.live_input_total_time).performClick();
        row(popup(a).findViewById(R.id.choose_recyclerview_one), "3小时").performClick();
        assertEquals("3.0", text(view(a, R.id.live_input_pay_amount)));
        assertEquals("需缴1.5 BTY保证金，直播结束后退还", text(view(a, R.id.tv_cash_prompt)));

        confirm.performClick();
        TestApp.settle();
        assertEquals("直播申请成功", ShadowToast.getTextOfLatestToast());
        // After success the form leads to the application list.
        assertEquals(AskListActivity.class.getName(), started(a));
        Map<String, Object> sent = server.live.applications.get(0);
        // apply_id is the logged-in uid 7, and 3 hours becomes 3 × 3600 = 10800 seconds. Status 0
        // is what a fresh application is stored with.
        assertEquals(List.of(7, "我的直播间", "音乐", 10800L, 3.0f, 0), List.of(sent.get("apply_id"), sent.get("title"),
                sent.get("category"), sent.get("duration"), sent.get("price"), sent.get("status")));
    }

    @Test
    public void applyWithoutHourlyChargeAsksForItAgain() throws Exception {
        ApplyLiveActivity a = Robolectric.buildActivity(ApplyLiveActivity.class).setup().get();
        TestApp.settle();
        // No hourly charge is seeded, so fetching it at start fails with the server's message.
        assertEquals("no charge set", ShadowToast.getTextOfLatestToast());
        // The log is cleared so only requests caused by the confirm click remain.
        server.requests.clear();
        view(a, R.id.btn_live_confirm).performClick();
        assertEquals("直播手续费获取失败", ShadowToast.getTextOfLatestToast());
        TestApp.settle();
        // Confirm sends no application while the charge is unknown; it only asks for the charge
        // again.
        assertEquals(List.of("GET goapi/interface/live-charge"), server.requests);
    }

    @Test
    public void popupsShowItemsCallBackAndDismiss() throws Exception {
        Activity a = Robolectric.buildActivity(ApplyLiveActivity.class).setup().get();
        View anchor = view(a, R.id.btn_live_confirm);
        int[] picked = {-1};
        // The listener expects a return value, so the lambda returns null after recording the
        // index; the 1 passed in marks item 1 (2小时) as selected.
        ChoosePopWindow choose = new ChoosePopWindow(a, "直播时长", 1, List.of("1小时", "2小时", "3小时"), p -> { picked[0] = p; return null; });
        choose.showAtLocation(anchor, 0, 0, 0);
        // Showing a popup dims the activity window to half alpha, and dismissing sets it back to
        // 1.
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0f);
        assertEquals("直播时长", text(choose.getContentView().findViewById(R.id.live_window_title)));
        RecyclerView items = choose.getContentView().findViewById(R.id.choose_recyclerview_one);
        assertTrue(row(items, "2小时").findViewById(R.id.btn_live_item).isSelected());
        assertFalse(row(items, "3小时").findViewById(R.id.btn_live_item).isSelected());
        row(items, "3小时").performClick();
        // A click passes the zero-based index, 2 for 3小时, and then dismisses the popup.
        assertEquals(2, picked[0]);
        assertFalse(choose.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);

        CustomPopWindow custom = new CustomPopWindow(a, List.of("拍摄照片", "本地相册"), p -> { picked[0] = p; return null; });
        custom.showAtLocation(anchor, 0, 0, 0);
        custom.getContentView().findViewById(R.id.tv_live_cancel).performClick();
        assertFalse(custom.isShowing());
        // Cancel dismisses without calling back, so picked keeps the 2 from the earlier choice.
        assertEquals(2, picked[0]);

        String[] password = {null};
        LivePayDialog pay = new LivePayDialog(a, R.style.dialog, 2.5f, "BTY", p -> password[0] = p);
        pay.show();
        ((TextView) pay.findViewById(R.id.et_pay_password)).setText("12345");
        pay.findViewById(R.id.btn_pay_confirm_operation).performClick();
        // The five-character password is refused with a toast; the dialog stays open and the
        // callback is not called.
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
        assertNull(password[0]);
        ((TextView) pay.findViewById(R.id.et_pay_password)).setText("654321");
        pay.findViewById(R.id.btn_pay_confirm_operation).performClick();
        // The six-character password is passed on, and the dialog closes.
        assertEquals("654321", password[0]);
        assertFalse(pay.isShowing());
    }
}
