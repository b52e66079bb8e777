/*
 * Starts the app under Robolectric and checks what the Application's onCreate leaves behind: its
 * static instance, a DataManager in Koin, a push registration id and ARouter routes. It then opens
 * MainActivity over a freshly created wallet and checks the tab labels, the wallet home fragment
 * and the balance request. A server is started before each test, and TestApp.reset stops it
 * afterwards and tears down Koin, ARouter and the push tags, so the next test's Application can
 * start again.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravarex.chat33.core.Chat33;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.mvp.DataManager;
import com.bravarex.wallet.ui.activity.MainActivity;
import com.bravarex.wallet.ui.fragment.WalletFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The app starts: the Application runs every step of onCreate, and MainActivity shows its tabs over the wallet home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void applicationRunsItsStepsAndMainActivityShowsTheWalletHome() throws Exception {
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        assertSame(app, IApplication.getInstance());
        // Koin's Java-facing lookup takes a Kotlin class, hence the mapping, with no qualifier and
        // no parameters.
        assertNotNull(GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(DataManager.class), null, null));
        assertTrue(JPushInterface.getRegistrationID(app).length() > 0);
        assertSame(app, Chat33.getApplication());
        assertNotNull(ARouter.getInstance().build("/wallet/h5"));
        // The wallet is created before MainActivity is built, so the home tab has coins such as
        // BTY and ETH to list and balances to request.
        TestApp.createWallet();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle runs the main looper while answers posted from HTTP threads arrive, so the texts
        // and the balances request are in place before they are read.
        TestApp.settle();

        List<String> texts = TestApp.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("钱包", "发现", "消息", "我的", "我的钱包 (¥)", "BTY", "ETH")));
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home instanceof WalletFragment);
        assertEquals(View.VISIBLE, home.getView().getVisibility());
        assertTrue(server.requests.contains("POST v1/coin/balances"));
    }
}
