package com.tencent.qcloud.xiaozhibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.TestApp;
import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.anchor.Constants;
import com.tencent.qcloud.xiaozhibo.anchor.screen.widget.RedDialog;
import com.tencent.qcloud.xiaozhibo.bean.CoinInfo;
import com.tencent.qcloud.xiaozhibo.bean.Gift;
import com.tencent.qcloud.xiaozhibo.net.BaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import wendu.dsbridge.DWebView;

/** The red-packet web dialog and its bridge, the red-packet service through "/base/platform", the gift catalogue. */
@RunWith(RobolectricTestRunner.class)
public class XiaozhiboTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset(server);
    }

    @Test
    public void redDialogShowsThePageAndAnswersTokenAndRedUrl() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] got = {null};
        RedDialog.Builder builder = new RedDialog.Builder(a);
        builder.setWebUrl("http://127.0.0.1:18080/red.html");
        builder.setRedUrlListener(url -> got[0] = url);
        RedDialog dialog = builder.create();
        dialog.show();
        DWebView web = dialog.findViewById(R.id.web_red);
        assertEquals("http://127.0.0.1:18080/red.html", shadowOf(web).getLastLoadedUrl());
        // The dialog adds ";wallet;" to the web view's user agent.
        assertTrue(web.getSettings().getUserAgentString().contains(";wallet;"));

        web.call("getToken", "{\"_dscbstub\":\"cb1\"}");
        // Without a stored login, getToken answers code 0 with "401" as its data.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("cb1({\"code\":0,\"data\":\"401\"}"));
        CacheManager.newInstance().putLogin(a, new Gson().fromJson("{\"token\":\"tk9\",\"uid\":9}", DepositLogin.class));
        // The token is read again on each call, so the login stored after the dialog opened is
        // returned.
        web.call("getToken", "{\"_dscbstub\":\"cb2\"}");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("cb2({\"code\":0,\"data\":\"tk9\"}"));

        web.call("getRedUrl", "{\"data\":\"http://127.0.0.1:18080/red/5\",\"_dscbstub\":\"cb3\"}");
        // getRedUrl hands the page's data string to the listener and then closes the dialog.
        assertEquals("http://127.0.0.1:18080/red/5", got[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void redPacketServiceIsReachedThroughThePlatformProvider() throws Exception {
        // Two platforms are seeded so the platform_id filter has one to leave out.
        server.deposit.addRedPacketPlatform("48", "钱包", "http://127.0.0.1:18080/qr48.png");
        server.deposit.addRedPacketPlatform("12", "别家", "http://127.0.0.1:18080/qr12.png");
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform_id", "48");
        // blockingFirst waits for the first answer, so the call completes before the checks.
        List<CoinInfo> found = BaseRequest.getInstance().getApiServise().getCoinInfo(params).blockingFirst().getData();
        assertEquals(1, found.size());
        assertEquals("钱包", found.get(0).getPlatform_name());
        assertEquals("http://127.0.0.1:18080/qr48.png", found.get(0).getQr_code_url());
        // The request log proves the call went to the server's red-packet path.
        assertTrue(server.requests.contains("POST red-packet/"));
    }

    @Test
    public void giftCatalogueListsEightGiftsWithImages() {
        // The activity is only created, not set up; a Context is all the drawable lookup needs.
        Context context = Robolectric.buildActivity(Activity.class).get();
        List<Gift> gifts = Constants.getGift();
        assertEquals(8, gifts.size());
        assertEquals("宇宙飞船", gifts.get(0).getName());
        assertEquals(R.mipmap.ic_gift_spaceship, gifts.get(0).getImg());
        assertEquals("红包", gifts.get(7).getName());
        assertEquals(R.mipmap.ic_gift_red, gifts.get(7).getImg());
        assertEquals(50, gifts.get(6).getValue());
        // getDrawable fails for an id with no resource, and each failure message names its gift.
        for (Gift g : gifts) assertNotNull(g.getName(), context.getDrawable(g.getImg()));
    }
}
