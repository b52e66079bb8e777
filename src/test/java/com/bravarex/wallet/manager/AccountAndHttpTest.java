/*
 * Checks login handling, the DataManager that RequestManager builds, the HTTP client's headers,
 * query parameters, offline cache and certificate check, and two view models taken from Koin, all
 * against a local StandInServer. Each test starts the server, takes the Robolectric Application
 * and builds a DataManager of its own, and tearDown resets the app's global state. Tests seed the
 * server's deposit and wallet sides directly (users, notices, banners, dapps, latest version),
 * drive the app code, then call TestApp.settle so that answers posted to the main looper land
 * before toasts, preferences or LiveData are read.
 */
package com.bravarex.wallet.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.TestApp;
import com.bravarex.wallet.api.security.FzmX509TrustManager;
import com.bravarex.wallet.api.security.SSLSocketClient;
import com.bravarex.wallet.mvp.DataManager;
import com.bravarex.wallet.request.api.Apis;
import com.bravarex.wallet.vm.ExploreViewModel;
import com.bravarex.wallet.vm.MsgViewModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.net.ssl.X509TrustManager;

/** A deposit login finished by LoginManager, the DataManager and HTTP client the app builds, and two view models. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndHttpTest {
    /** A self-signed certificate for 127.0.0.1 that no platform trusts. */
    private static final String SELF_SIGNED = "MIIBfzCCASWgAwIBAgIUIJBoDwfvhnxv1zY0JVuWOHiePhcwCgYIKoZIzj0EAwIwFDESMBAGA1UEAwwJMTI3LjAu"
            + "MC4xMCAXDTI2MTIxNzA0NTgzNloYDzIxMjYxMTIzMDQ1ODM2WjAUMRIwEAYDVQQDDAkxMjcuMC4wLjEwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNC"
            + "AATDwOVbOz8+/0bBBlq3i3Fg5fdk4b93F7wFihiq5PyM0zWAeiNU9W5diSWt57/yN3UQpvDKVVpw8/WpnjJ5UHdJo1MwUTAdBgNVHQ4EFgQU9tcR"
            + "RWHCAj8/kdfvC9R5J3wO6XowHwYDVR0jBBgwFoAU9tcRRWHCAj8/kdfvC9R5J3wO6XowDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBF"
            + "AiEAi4YIsTlD6j7eke+HWodxlkee/dLPXW8Rfymj8UnuPgsCIF718vypu+UDftfkhipE9EwQHoYmFj4aIgp4/b+l66fl";
    private StandInServer server;
    private Application app;
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        app = RuntimeEnvironment.getApplication();
        dataManager = new RequestManager().createDataManager(app);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset(server);
    }

    /**
     * Registers the mobile on the server's deposit side with a fixed password, then logs in
     * through DataManager with a hand-built JSON body and returns the response data holding the
     * uid and token.
     */
    private DepositLogin logIn(String mobile) throws Exception {
        server.deposit.register(mobile, "pw123456");
        return dataManager.login("{\"mobile\":\"" + mobile + "\",\"password\":\"pw123456\"}").execute().body().getData();
    }

    /**
     * Reads a definition from the Koin graph the Application started, unlike dataManager, which
     * setUp builds directly.
     */
    private static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    @Test
    public void handleLoginSavesLoginUserAndVerifyStatusAndHandsOverTheToken() throws Exception {
        DepositLogin login = logIn("13800001234");
        long id = login.getUid();
        // Sets verify_status on the server's copy of the user, so the test can see handleLogin
        // copy the value 2 into the deposit_cache preferences.
        server.deposit.users.get(id).put("verify_status", 2);
        // A one-slot array lets the lambda record the Bundle it receives, since a lambda may only
        // capture effectively final locals.
        Bundle[] handed = new Bundle[1];
        LoginManager manager = new LoginManager(app, dataManager);
        manager.setLoginListener(extras -> handed[0] = extras);

        manager.handleLogin(login);
        // handleLogin finishes off the main thread; the toast, the cached login and user, and the
        // listener call are only in place after the looper runs.
        TestApp.settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(login.getToken(), CacheManager.newInstance().getLogin(app).getToken());
        assertEquals(id, CacheManager.newInstance().getUser(app).getId());
        assertEquals(2, app.getSharedPreferences("deposit_cache", Context.MODE_PRIVATE).getInt("verify_status", -1));
        assertEquals(login.getToken(), handed[0].getString("Access_token"));

        // A login the backend does not know: no listener call, a toast.
        handed[0] = null;
        // This second manager has a null context and no listener, and the token was never issued
        // by the server, so the user-info lookup fails and the failure toast is shown.
        new LoginManager(null, dataManager).handleLogin(new Gson().fromJson("{\"token\":\"forged\"}", DepositLogin.class));
        TestApp.settle();
        assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
        assertNull(handed[0]);
    }

    @Test
    public void dataManagerReachesTheWalletAndDepositBackends() throws Exception {
        server.wallet.addNotice("系统维护", "今晚维护", true);
        assertEquals("系统维护", dataManager.getNotices(0, 1, 1).execute().body().getData().getList().get(0).getTitle());
        DepositLogin login = logIn("13800001234");
        assertTrue(login.getToken().length() > 0);
        // Logging in does not by itself make later calls authenticated: no token is sent until
        // DepositManager.saveLogin stores it, so this user-info call comes back unsuccessful.
        assertFalse(dataManager.getUserInfo().execute().body().isSuccess()); // not saved yet: no token sent
        DepositManager.getInstance().saveLogin(app, login);
        assertEquals("13800001234", dataManager.getUserInfo().execute().body().getData().getMobile());
    }

    @Test
    public void requestsCarryHeadersAndQueryUseTheCacheOfflineAndCheckCertificates() throws Exception {
        DepositLogin login = logIn("13800001234");
        DepositManager.getInstance().saveLogin(app, login);
        dataManager.getUserInfo().execute();
        // lastUserInfo holds the last user-info request the server received, so its headers and
        // query parameters can be checked.
        StandInServer.Call seen = server.deposit.lastUserInfo;
        assertEquals("Bearer " + login.getToken(), seen.header("Authorization"));
        assertEquals("48", seen.header("FZM-PLATFORM-ID"));
        assertFalse(seen.header("lang").isEmpty());
        // The version header joins the version name and code with a comma (2.6.0 and 26000), and
        // the same code is sent again as the version query parameter.
        assertEquals("2.6.0,26000", seen.header("version"));
        assertTrue(seen.header("device").contains(Build.MODEL));
        assertEquals(List.of("android", "26000", "1"), Arrays.asList(seen.query("client"), seen.query("version"), seen.query("TokenBalance")));

        Apis apis = koin(Apis.class);
        server.wallet.latestVersion = Map.of("version", "2.7.0", "version_code", 27000);
        // The first fetch is made online and reaches the server, which answers 2.7.0 with
        // Cache-Control public, max-age=0, so the answer can be kept in the cache.
        var fetched = apis.getUpdate(1, "48").execute();
        assertEquals("2.7.0", fetched.body().getData().getVersion());
        assertEquals("public, max-age=0", fetched.headers().get("Cache-Control"));
        // Clearing the active network makes the client treat the device as offline; from this
        // point answers can only come from the cache.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.wallet.latestVersion = Map.of("version", "2.8.0", "version_code", 28000);
        // Offline, the call with first argument 1 still returns the cached 2.7.0 although the
        // server now holds 2.8.0, while the call with 2 was never fetched and ends in 504. Only
        // one version GET ever reaches the server.
        assertEquals("2.7.0", apis.getUpdate(1, "48").execute().body().getData().getVersion());
        assertEquals(504, apis.getUpdate(2, "48").execute().code()); // never fetched: nothing cached
        assertEquals(1, server.requests.stream().filter("GET v1/app/version"::equals).count());

        // The app's trust manager reports the platform's accepted issuers. A self-signed
        // certificate that chains to none of them must raise CertificateException, so reaching
        // fail means it was accepted.
        X509TrustManager trust = SSLSocketClient.createTrustManager();
        assertTrue(trust instanceof FzmX509TrustManager);
        assertTrue(trust.getAcceptedIssuers().length > 0); // the platform's roots
        X509Certificate selfSigned = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(SELF_SIGNED)));
        try {
            trust.checkServerTrusted(new X509Certificate[]{selfSigned}, "ECDHE_ECDSA");
            fail("a self-signed certificate was trusted");
        } catch (CertificateException expected) {
        }
    }

    @Test
    public void exploreAndMessageViewModelsPublishWhatTheBackendHas() throws Exception {
        // Banners of type 1 and type 2 are seeded, and only the type-1 banner should reach the
        // banner LiveData.
        server.wallet.banners.add(Map.of("type", 1, "title", "首页横幅"));
        server.wallet.banners.add(Map.of("type", 2, "title", "其他横幅"));
        server.wallet.dapps.add(Map.of("id", 1, "name", "DeFi", "apps", List.of(Map.of("name", "Swap", "app_url", "https://swap.example"))));
        for (String title : List.of("一", "二", "三")) server.wallet.addNotice(title, "内容" + title, false);

        ExploreViewModel explore = koin(ExploreViewModel.class);
        MsgViewModel msg = koin(MsgViewModel.class);
        explore.getExploreAll("", 1);
        // With three notices on the server, getNoticeList(2, 2, 0) returns one item, the third
        // notice, and getNoticeDetail(2) returns the second notice's content, as checked below.
        msg.getNoticeList(2, 2, 0);
        msg.getNoticeDetail(2);
        TestApp.settle();
        Gson gson = new Gson();
        String banners = gson.toJson(explore.getExploreBannerLiveData().getValue().data());
        assertTrue(banners, banners.contains("首页横幅") && !banners.contains("其他横幅"));
        assertTrue(gson.toJson(explore.getExploreLiveData().getValue().data()).contains("https://swap.example"));
        assertEquals("三", msg.getGetNoticeList().getValue().data().getList().get(0).getTitle());
        assertEquals(1, msg.getGetNoticeList().getValue().data().getList().size());
        assertEquals("内容二", msg.getGetNotice().getValue().data().getContent());

        // Id 9 matches no notice, so the LiveData receives a failed result whose error carries the
        // server's message.
        msg.getNoticeDetail(9);
        TestApp.settle();
        assertFalse(msg.getGetNotice().getValue().isSucceed());
        assertEquals("公告不存在", msg.getGetNotice().getValue().error());
    }
}
