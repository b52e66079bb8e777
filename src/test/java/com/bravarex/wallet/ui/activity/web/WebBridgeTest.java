/*
 * Exercises the web page screen, the web tab of the main screen and the URL test screen by calling
 * the JavaScript bridge on their DWebView with dsBridge-style envelopes. setUp starts the local
 * server, creates a wallet through TestApp and switches ButterKnife's click debounce back on.
 * tearDown drains the main looper before TestApp.reset. open() routes "/wallet/h5" through
 * NewPage, builds the activity from the started intent and reports a page start at URL; tests
 * report other hosts the same way and see token and login answers withheld. call() sends a method
 * under a fresh callback id, and answer() reads the last JavaScript the view evaluated for that
 * id, so a test can call, finish a password dialog, pay-password cells, scanner or network step,
 * and only then read the answer.
 */
package com.bravarex.wallet.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.stubs.walletcore.ShadowSyncstockapi;
import com.bravarex.wallet.R;
import com.bravarex.wallet.TestApp;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.ui.activity.CaptureCustomActivity;
import com.bravarex.wallet.ui.activity.MainActivity;
import com.bravarex.wallet.ui.activity.NewPage;
import com.bravarex.wallet.ui.activity.WalletActivity;
import com.bravarex.wallet.ui.widget.EditDialogFragment;
import com.bravarex.wallet.utils.AppUtils;
import com.bravarex.wallet.utils.GoUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import walletapi.Walletapi;
import wendu.dsbridge.DWebView;

/** Web pages and their bridge: the test plays the page, calling the bridge as a page's dsBridge.call would. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * The page is opened at this address, and answers that depend on the host are checked against
     * it.
     */
    private static final String URL = "https://dapp.example/index.html";
    /**
     * Two hex transactions passed as createHash; the tests sign each one themselves with signed()
     * to get the expected value.
     */
    private static final String TX1 = "0a0f636f696e73", TX2 = "0a0f746f6b656e";
    private StandInServer server;
    private Application app;
    private PWallet wallet;
    /**
     * Numbers callback ids; answer() only accepts a reply to the latest one.
     */
    private int calls;
    /**
     * Holds the controller of the last page opened, so a test can destroy it while work is still
     * polling.
     */
    private ActivityController<WebAppDetailsActivity> page;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        app = RuntimeEnvironment.getApplication();
        wallet = TestApp.createWallet();
        // ButterKnife's click debounce is static and re-enabled by a main-looper post that an earlier test may have dropped
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        // A null target is used because the field is static.
        debounce.setBoolean(null, true);
    }

    @After
    public void tearDown() throws Exception {
        // Runs whatever is still queued on the main looper now, before the reset, rather than
        // during a later test.
        ShadowLooper.idleMainLooper();
        TestApp.reset(server);
    }

    private WebAppDetailsActivity open() {
        Bundle extras = new Bundle();
        extras.putString("h5_url", URL);
        extras.putString("name", "活动");
        // Clears earlier starts so getNextStartedActivity returns the intent from NewPage.open.
        shadowOf(app).clearNextStartedActivities();
        // The "name" extra becomes the screen title, as the menu test checks.
        NewPage.open("/wallet/h5", extras);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebAppDetailsActivity.class.getName(), intent.getComponent().getClassName());
        WebAppDetailsActivity a = (page = Robolectric.buildActivity(WebAppDetailsActivity.class, intent).setup()).get();
        shadowOf(web(a)).getWebViewClient().onPageStarted(web(a), URL, null); // the WebView shows the page
        return a;
    }

    private static DWebView web(Activity a) {
        return a.findViewById(R.id.web_pay);
    }

    /** A page's dsBridge.call(method, data, callback); the callback's value, or null when the page got no answer yet. */
    private String call(DWebView web, String method, Object data) throws Exception {
        // The pre-increment makes the first id "cb1", and answer() rebuilds the same id from
        // calls.
        String cb = "cb" + (++calls);
        // The page data goes under "data" and the callback id under "_dscbstub"; a reply comes
        // back as JavaScript calling that id.
        web.call(method, new JSONObject().put("data", data).put("_dscbstub", cb).toString());
        return answer(web);
    }

    private String answer(DWebView web) throws Exception {
        // Answers posted to the main looper run before the last evaluated script is read.
        ShadowLooper.idleMainLooper();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String cb = "cb" + calls;
        // Gives null when nothing was evaluated or the latest script answers another id. For
        // example, with calls at 3 a script starting "cb2(" counts as no answer yet.
        if (js == null || !js.startsWith(cb + "(")) return null;
        // Strips "cbN(" and everything from the last ".data);", parses the object left over and
        // takes its data field. For example, a script "cb1({"data":"48"}.data);" gives "48".
        Object v = new JSONObject(js.substring(cb.length() + 1, js.lastIndexOf(".data);"))).get("data");
        // A JSON null becomes the text "null", which is kept apart from a Java null meaning no
        // answer; startPrivacy relies on this.
        return v == JSONObject.NULL ? "null" : v.toString();
    }

    private static JSONObject json(String s) throws Exception {
        return new JSONObject(s);
    }

    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(Dialog d, String text) {
        TestApp.find(d.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The password dialog is looked up by the fragment tag "tag" and counts only while it is
     * added.
     */
    private static EditDialogFragment passwordDialog(WebAppDetailsActivity a) {
        ShadowLooper.idleMainLooper();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("tag");
        return f != null && f.isAdded() ? (EditDialogFragment) f : null;
    }

    /**
     * Types the password, presses the dialog's enter button and settles, so the check and any
     * signing finish before the answer is read.
     */
    private static void typePassword(WebAppDetailsActivity a, String password) throws Exception {
        EditDialogFragment d = passwordDialog(a);
        d.getEtInput().setText(password);
        TestApp.find(d.getView(), a.getString(R.string.rsp_dialog_enter)).performClick();
        TestApp.settle();
    }

    /**
     * Picks the coin that is BTY on the BTY chain, and fails the test when the wallet has none.
     */
    private Coin btyCoin() {
        for (Coin c : wallet.getCoinList()) if ("BTY".equals(c.getChain()) && "BTY".equals(c.getName())) return c;
        throw new AssertionError("no BTY coin");
    }

    /**
     * The expected signature, made with the BTY private key derived from the seed, independently
     * of the bridge.
     */
    private String signed(String tx, String seed) {
        return GoUtils.signRawTransaction("BTY", GoUtils.decodeHash(tx), btyCoin().getPrivkey("BTY", seed));
    }

    /**
     * The seed is the in-use wallet's mnemonic decrypted with the default password.
     */
    private String seed() {
        return GoUtils.decryptMnem(GoUtils.encodePassword(TestApp.PASSWORD), PWallet.getUsingWallet().getMnem());
    }

    private void login(String token) {
        // Stores the login, carrying the given token plus a TG key and address, and a user with a
        // mobile number, in CacheManager; the bridge's getters answer from these.
        CacheManager.newInstance().putLogin(app, new Gson().fromJson("{\"token\":\"" + token
                + "\",\"private_key\":\"tg-key\",\"address\":\"tg-addr\"}", DepositLogin.class));
        CacheManager.newInstance().putUser(app, new Gson().fromJson("{\"mobile\":\"13800000000\"}", DepositUser.class));
    }

    @Test
    public void openPageLoadsUrlWithBridgeAndMenuWorks() throws Exception {
        WebAppDetailsActivity a = open();
        DWebView web = web(a);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // The user agent must end with ";wallet;" followed by the app's version name.
        assertTrue(web.getSettings().getUserAgentString().endsWith(";wallet;" + AppUtils.getVersionName(a)));
        assertNotNull(shadowOf(web).getJavascriptInterface("bwallet"));
        assertEquals("48", call(web, "getPlatformId", "{}"));
        assertEquals(View.GONE, a.findViewById(R.id.rl_top).getVisibility());
        assertEquals("活动", ((TextView) a.findViewById(R.id.baseTitle)).getText().toString());

        tap(a.findViewById(R.id.refreshButton));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Each menu choice reopens the dialog: copy puts URL on the clipboard and toasts, the
        // browser choice starts a view of URL, and share starts a chooser whose inner intent's
        // text contains URL.
        tap(a.findViewById(R.id.moreButton));
        click(ShadowDialog.getLatestDialog(), "复制链接");
        assertEquals(URL, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.home_copy_success), ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.moreButton));
        click(ShadowDialog.getLatestDialog(), "在浏览器中打开");
        assertEquals(Uri.parse(URL), shadowOf(a).getNextStartedActivity().getData());
        tap(a.findViewById(R.id.moreButton));
        click(ShadowDialog.getLatestDialog(), "分享");
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(URL));
        tap(a.findViewById(R.id.goHomeButton));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        login("tok-1");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi info gets an SSID, and the answer is compared with what getSSID returns rather
        // than with the literal name.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        shadowOf(wifi.getConnectionInfo()).setSSID("home-wifi");
        WebAppDetailsActivity a = open();
        DWebView web = web(a);
        assertEquals("en-US", call(web, "getLang", "{}"));
        assertEquals("tok-1", call(web, "getToken", "{}"));
        assertEquals("13800000000", call(web, "getPhone", "{}"));
        JSONObject tg = json(call(web, "getTGLogin", "{}"));
        assertEquals("tg-key", tg.getString("private_key"));
        assertEquals("tg-addr", tg.getString("address"));
        // Once a page on another host has started, the token answer becomes "401" and the TG login
        // becomes empty; restarting at URL brings the answers back.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/", null); // a link to another host
        assertEquals("401", call(web, "getToken", "{}"));
        assertEquals("", call(web, "getTGLogin", "{}"));
        shadowOf(web).getWebViewClient().onPageStarted(web, URL, null);
        assertEquals(btyCoin().getAddress(), call(web, "getCurrentBTYAddress", "{}"));
        assertEquals(wifi.getConnectionInfo().getSSID(), json(call(web, "getCurrentWifi", "{}")).getString("name"));
        // Without READ_PHONE_STATE the device id is empty. Once granted, it is a lowercase
        // UUID-shaped string.
        assertEquals("", call(web, "getDeviceId", "{}"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(call(web, "getDeviceId", "{}").matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
        call(web, "setTitle", json("{\"title\":\"新标题\"}"));
        assertEquals("新标题", ((TextView) a.findViewById(R.id.baseTitle)).getText().toString());
        // gotoWallet answers with an empty string and starts WalletActivity.
        assertEquals("", call(web, "gotoWallet", "{}"));
        assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        call(web, "closeCurrentWebview", "{}");
        assertTrue(a.isFinishing());
    }

    @Test
    public void loggedOutAnswers401AndEmpty() throws Exception {
        DWebView web = web(open());
        assertEquals("401", call(web, "getToken", "{}"));
        assertEquals(app.getString(R.string.login_go_login), ShadowToast.getTextOfLatestToast());
        assertEquals("", call(web, "getPhone", "{}"));
        assertEquals("", call(web, "getTGLogin", "{}"));
        // Without a login, checkPayPwd gets no answer: it only toasts, and no dialog is left
        // showing.
        assertNull(call(web, "checkPayPwd", "{}"));
        assertEquals("请先登录托管账户", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signingAsksThePasswordAndAnswersThePage() throws Exception {
        // A CCNY token on the BTY chain is saved, then its treaty column is set to "2" with raw
        // SQL using the id from save.
        Coin token = new Coin();
        token.setChain("BTY");
        token.setName("CCNY");
        token.setPlatform("bty");
        token.save();
        LitePal.getDatabase().execSQL("update coin set treaty = ? where id = ?", new Object[]{"2", token.getId()});
        // The fee key is the hex of the first private key from a fresh 12-word mnemonic; the
        // server's wallet section reports it as the withhold for bty CCNY with 0.001.
        String feeKey = Walletapi.byteTohex(GoUtils.getHDWallet("BTY", Walletapi.newMnemonicString(12, 0)).newKeyPriv(0));
        server.wallet.setWithHold("bty", "CCNY", feeKey, 0.001);
        WebAppDetailsActivity a = open();
        TestApp.settle();
        DWebView web = web(a);
        String seed = seed();

        // No answer comes until the password is typed; the answer's signHash must equal an
        // independent signature of TX1.
        assertNull(call(web, "sign", json("{\"createHash\":\"" + TX1 + "\",\"exer\":\"none\",\"withhold\":-1}")));
        typePassword(a, TestApp.PASSWORD);
        assertEquals(signed(TX1, seed), json(answer(web)).getString("signHash"));

        // Two hashes joined by a comma give a three-part answer. Parts 1 and 2 must be the plain
        // signatures of TX1 and TX2, and part 0 is not checked.
        assertNull(call(web, "signTxGroup", json("{\"createHash\":\"" + TX1 + "," + TX2 + "\",\"exer\":\"none\"}")));
        typePassword(a, TestApp.PASSWORD);
        String[] group = json(answer(web)).getString("signHash").split(",");
        assertEquals(3, group.length);
        assertEquals(signed(TX1, seed), group[1]);
        assertEquals(signed(TX2, seed), group[2]);

        // With cachePriv 1 and one password, later signs are answered at once with no dialog.
        // cachePriv -1 empties Coin.mPriv.
        assertNull(call(web, "configPriv", json("{\"cachePriv\":1}")));
        typePassword(a, TestApp.PASSWORD);
        assertEquals(1, json(answer(web)).getInt("status"));
        assertEquals(signed(TX2, seed), json(call(web, "sign", json("{\"createHash\":\"" + TX2 + "\",\"withhold\":-1}"))).getString("signHash"));
        call(web, "configPriv", json("{\"cachePriv\":-1}"));
        assertEquals("", Coin.mPriv);

        assertNull(call(web, "importSeed", "{}"));
        typePassword(a, TestApp.PASSWORD);
        JSONObject imported = json(answer(web));
        assertEquals(TestApp.PASSWORD, imported.getString("passwd"));
        // The returned seed must derive, at index 0, the same address as the wallet's BTY coin.
        assertEquals(btyCoin().getAddress(), GoUtils.getHDWallet("BTY", imported.getString("seed")).newAddress_v2(0));
    }

    @Test
    public void payPasswordIsCheckedWithTheDepositBackend() throws Exception {
        login("tok-2");
        // The server's deposit section accepts 246810 for token tok-2.
        server.deposit.setPayPassword("tok-2", "246810");
        DWebView web = web(open());
        // The wrong code is tried first and then the right one, each in a fresh dialog.
        for (String pwd : new String[]{"135790", "246810"}) {
            assertNull(call(web, "checkPayPwd", "{}"));
            ViewGroup cells = ShadowDialog.getLatestDialog().findViewById(R.id.ll_pwd);
            // Fills the six cells one digit each; no button is pressed, so filling the cells alone
            // must submit.
            for (int i = 0; i < 6; i++) ((EditText) cells.getChildAt(i)).setText(pwd.substring(i, i + 1));
            TestApp.settle();
            JSONObject result = json(answer(web));
            // The right code answers code "0" and "ok". The wrong one answers "-1" with an error
            // message. Either way the dialog closes.
            assertEquals(pwd.equals("246810") ? "0" : "-1", result.getString("code"));
            assertEquals(pwd.equals("246810") ? "ok" : "支付密码错误", result.getString("message"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void passwordDialogBranches() throws Exception {
        WebAppDetailsActivity a = open();
        DWebView web = web(a);
        String sign = "{\"createHash\":\"" + TX1 + "\",\"withhold\":-1}";
        call(web, "sign", json(sign));
        // A wrong password toasts, leaves the dialog open and sends no answer; the "×" button then
        // answers with an error and removes the dialog.
        typePassword(a, "wrong-password");
        assertEquals(a.getString(R.string.rsp_toast_password_error), ShadowToast.getTextOfLatestToast());
        assertNull(answer(web));
        assertNotNull(passwordDialog(a));
        TestApp.find(passwordDialog(a).getView(), "×").performClick();
        assertEquals("取消支付", json(answer(web)).getString("error"));
        assertNull(passwordDialog(a));

        call(web, "importSeed", "{}");
        typePassword(a, TestApp.PASSWORD);
        assertEquals(seed(), json(answer(web)).getString("seed"));
        call(web, "signTxGroup", json(sign)); // no fee payer configured: refused, and the next plain sign is still answered
        typePassword(a, TestApp.PASSWORD);
        assertEquals("配置错误", ShadowToast.getTextOfLatestToast());
        call(web, "sign", json("{\"createHash\":\"" + TX2 + "\"}")); // no withhold given, none configured
        typePassword(a, TestApp.PASSWORD);
        assertEquals(signed(TX2, seed()), json(answer(web)).getString("signHash"));
    }

    /**
     * Each of these methods, given "not json", must toast, send no answer and open no password
     * dialog. Toasts are reset first so an older toast cannot pass the check.
     */
    @Test
    public void badJsonIsRefused() throws Exception {
        WebAppDetailsActivity a = open();
        DWebView web = web(a);
        for (String method : new String[]{"sign", "signTxGroup", "configPriv", "friendCircleShare"}) {
            ShadowToast.reset();
            assertNull(call(web, method, "not json"));
            assertEquals(method, "传入json格式错误", ShadowToast.getTextOfLatestToast());
            assertNull(method, passwordDialog(a));
        }
    }

    @Test
    public void scanResultReachesThePage() throws Exception {
        WebAppDetailsActivity a = open();
        DWebView web = web(a);
        // The scan starts the scanner activity; the page gets the scanned text only when the
        // scanner reports it.
        assertNull(call(web, "scanQRCode", "{}"));
        Intent scan = shadowOf(a).getNextStartedActivity();
        CaptureCustomActivity scanner = Robolectric.buildActivity(CaptureCustomActivity.class, scan).setup().get();
        scanner.onScanResult("bty:1FeeAddress");
        assertEquals("bty:1FeeAddress", answer(web));
    }

    @Test
    public void deviceListAnswersAnnouncedDevices() throws Exception {
        DWebView web = web(open());
        // The call stays unanswered, and the test settles once before sending any datagrams.
        assertNull(call(web, "getDeviceList", "{}"));
        TestApp.settle();
        try (DatagramSocket one = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
             DatagramSocket two = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0))) {
            InetAddress to = InetAddress.getByName("127.0.0.1");
            // Socket one sends twice and socket two once, all to port 8804 on 127.0.0.1. Because
            // the results are collected into a set, order and repeats do not matter: each address
            // must map to its own serial.
            for (DatagramSocket s : new DatagramSocket[]{one, two, one}) {
                byte[] b = (s == one ? "pai-001" : "pai-002").getBytes(StandardCharsets.UTF_8);
                s.send(new DatagramPacket(b, b.length, to, 8804));
            }
        }
        TestApp.settle();
        JSONArray devices = new JSONArray(answer(web));
        Set<String> found = new HashSet<>();
        for (int i = 0; i < devices.length(); i++) {
            found.add(devices.getJSONObject(i).getString("ip") + "=" + devices.getJSONObject(i).getString("serial"));
        }
        assertEquals(Set.of("127.0.0.1=pai-001", "127.0.0.2=pai-002"), found);
    }

    @Test
    public void privacySyncReportsPolledState() throws Exception {
        MockWebServer node = new MockWebServer();
        // The node answers every request with height 120, so both the current and the synced
        // height come out as 120.
        node.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"result\":{\"height\":120}}");
            }
        });
        node.start(InetAddress.getByName("127.0.0.1"), 0);
        String priv = btyCoin().getPrivkey("BTY", seed());
        // The stock balance for this private key is set to 500.
        ShadowSyncstockapi.BALANCES.put(priv, 500L);
        DWebView web = web(open());
        try {
            // startPrivacy answers with a JSON null, which answer() returns as "null".
            assertEquals("null", call(web, "startPrivacy", new JSONObject().put("url", node.url("/").toString()).put("priv", priv)));
            TestApp.settle();
            TestApp.settle();
            JSONObject state = json(call(web, "getPrivacy", "{}"));
            assertEquals(120, state.getLong("currentBlockHeight"));
            assertEquals(120, state.getLong("userSyncHeight"));
            assertEquals(500, state.getLong("stockBalance"));
            // Starts polling again and then destroys the page. Over the next 4.5 s at most one
            // more request may reach the node, which allows for a poll already under way.
            call(web, "startPrivacy", new JSONObject().put("url", node.url("/").toString()).put("priv", priv));
            page.destroy(); // polling stops with the page
            int polls = node.getRequestCount();
            Thread.sleep(4500);
            assertTrue(node.getRequestCount() <= polls + 1);
        } finally {
            node.shutdown();
        }
    }

    @Test
    public void payAnswersUnpaidAndShareHandsTheLinkOn() throws Exception {
        WebAppDetailsActivity a = open();
        DWebView web = web(a);
        Object bwallet = shadowOf(web).getJavascriptInterface("bwallet");
        // toPay is called through reflection on the "bwallet" interface rather than through
        // call(), and it answers by loading a javascript: URL.
        Method toPay = bwallet.getClass().getMethod("toPay", String.class);
        toPay.setAccessible(true);
        toPay.invoke(bwallet, "{\"type\":1,\"wxPayInfo\":{}}");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:toPayResult(-2)", shadowOf(web).getLastLoadedUrl());
        // Loading URL in between makes sure the second check sees what the second payment type
        // loaded.
        web.loadUrl(URL);
        toPay.invoke(bwallet, "{\"type\":2,\"aliPayInfo\":\"app_id=1&biz_content={}\"}");
        TestApp.settle();
        assertEquals("javascript:toPayResult(-2)", shadowOf(web).getLastLoadedUrl());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs the package that both share methods target; each must start an intent for that
        // package whose text contains the shared link.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        for (String method : new String[]{"wechatShare", "friendCircleShare"}) {
            call(web, method, json("{\"url\":\"https://dapp.example/invite\",\"title\":\"邀请\",\"description\":\"来玩\"}"));
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals("com.tencent.mm", sent.getPackage());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://dapp.example/invite"));
        }
    }

    @Test
    public void fileChooserAnswersPickedTakenOrNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WebAppDetailsActivity a = open();
        DWebView web = web(a);
        // Starts as "none" so that a null delivered on cancel can be told apart from no callback
        // at all.
        final Object[] got = {"none"};
        android.webkit.ValueCallback<Uri[]> page = v -> got[0] = v;

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, ((Uri[]) got[0])[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a few bytes to output_image.jpg in the external cache directory before the result
        // comes back; the callback must then get the EXTRA_OUTPUT URI of the camera intent.
        try (FileOutputStream out = new FileOutputStream(new File(a.getExternalCacheDir(), "output_image.jpg"))) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), ((Uri[]) got[0])[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        // Cancelling the chooser dialog delivers null to the callback.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertNull(got[0]);
    }

    @Test
    public void webTabLoadsRefreshesAndAnswersItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_WEB);
        // The web tab's fragment is found by the tag "tab1". Its view starts with an empty URL,
        // reloads on refresh and goes back only when it can.
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        DWebView web = tab.findViewById(R.id.dweb);
        assertEquals("", shadowOf(web).getLastLoadedUrl());
        tab.findViewById(R.id.iv_refresh).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).setCanGoBack(true);
        tab.findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // On this host the token is "401" before login and the stored token after it. Another host
        // gets "401" again.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://miner.alpha.example/", null);
        assertEquals("401", call(web, "getToken", "{}"));
        login("tok-3");
        assertEquals("tok-3", call(web, "getToken", "{}"));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/", null);
        assertEquals("401", call(web, "getToken", "{}"));
        shadowOf(main).clearNextStartedActivities();
        assertNull(call(web, "scanQRCode", "{}"));
        Intent scan = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(CaptureCustomActivity.class, scan).setup().get().onScanResult("0xabc");
        assertEquals("0xabc", answer(web));

        // This URL is passed through shouldOverrideUrlLoading before a video file chooser with
        // capture; an OK result with no data must deliver an empty array, not null.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.megvii.com/faceid/lite/do?t=1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final Object[] got = {"none"};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> got[0] = v, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"video/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null); // a video, no data
        assertEquals(0, ((Uri[]) got[0]).length);
    }

    @Test
    public void testPageSavesOpensFillsAndDeletesUrls() throws Exception {
        // Each URL opened from the field starts the web page with it as "h5_url" and is saved, in
        // order, as a JSON array under "testurl".
        ActivityController<WebTestActivity> page = Robolectric.buildActivity(WebTestActivity.class).setup();
        WebTestActivity a = page.get();
        EditText field = a.findViewById(R.id.et_url);
        for (String url : new String[]{URL, "https://b.example/"}) {
            field.setText(url);
            tap(a.findViewById(R.id.btn_to_web));
            assertEquals(url, shadowOf(app).getNextStartedActivity().getStringExtra("h5_url"));
        }
        assertEquals("[\"" + URL + "\",\"https://b.example/\"]", PreferencesUtils.getString(a, "testurl"));

        // Pausing and resuming reloads the saved list, and idling for one second lets its rows lay
        // out.
        page.pause().resume();
        RecyclerView list = a.findViewById(R.id.rv_list);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, list.getChildCount());
        // A click fills the field with the row's URL. A long click followed by confirming deletes
        // that URL from the preferences.
        list.getChildAt(0).performClick();
        assertEquals(URL, field.getText().toString());
        list.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("[\"https://b.example/\"]", PreferencesUtils.getString(a, "testurl"));
    }
}
