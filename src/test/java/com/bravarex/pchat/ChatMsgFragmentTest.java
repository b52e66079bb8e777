/*
 * Robolectric tests of MainActivity's chat tab. setUp starts the local server, creates a wallet,
 * opens MainActivity on the chat tab and drains the started-activity queue, so each test's next()
 * sees only activities that the test itself caused. tearDown resets static state that would leak
 * into later tests: APP_ENCRYPT and the last changeTab value kept by LiveBus.
 */
package com.bravarex.pchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravarex.chat33.core.Chat33;
import com.bravarex.chat33.core.global.UserInfo;
import com.bravarex.chat33.core.manager.CipherManager;
import com.bravarex.chat33.main.activity.CreateGroupActivity;
import com.bravarex.chat33.main.activity.ImportMnemonicWordActivity;
import com.bravarex.chat33.main.activity.QRScannerActivity;
import com.bravarex.chat33.main.activity.SearchOnlineActivity;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.TestApp;
import com.bravarex.wallet.ui.activity.MainActivity;
import com.fuzamei.common.bus.LiveBus;
import com.fuzamei.componentservice.app.BusEvent;
import com.fuzamei.componentservice.config.AppConfig;
import com.fuzamei.componentservice.event.ChangeTabEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The chat tab of MainActivity: the "+" menu's routes, the mnemonic check on login, the changeTab event, checkService on resume. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgFragmentTest {
    private StandInServer server;
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        app = RuntimeEnvironment.getApplication();
        TestApp.createWallet();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().selectTab(MainActivity.TAB_CHAT);
        // Drops any intent queued during start-up.
        next();
    }

    @After
    public void tearDown() throws Exception {
        // main is null if setUp failed before building the activity.
        if (main != null) main.pause().stop().destroy();
        AppConfig.APP_ENCRYPT = true;
        // LiveBus channels are static and LiveData replays its last value to new observers, so a
        // leftover tab 2 would open contacts in the next test's fresh activity.
        LiveBus.of(BusEvent.class).changeTab().setValue(new ChangeTabEvent(0));
        TestApp.reset(server);
    }

    @Test
    public void plusMenuOpensEachRoute() {
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("tab2") instanceof ChatMsgFragment);
        // Each row holds the menu entry's id, the screen it should start, the expected from_key
        // extra and a text that screen must show.
        Object[][] items = {
                {R.id.scan, QRScannerActivity.class, 0, "扫一扫"},
                {R.id.create_group, CreateGroupActivity.class, 0, "创建群聊"},
                {R.id.join, SearchOnlineActivity.class, 0, "加入群聊"},
                {R.id.tv_my, ChatCommonActivity.class, 1, "我的"},
                {R.id.tv_contact, ChatCommonActivity.class, 2, "通讯录"}};
        for (Object[] item : items) {
            // The popup closes after each choice, so it is opened again through the view tagged
            // "add" for every row.
            main.get().getWindow().getDecorView().findViewWithTag("add").performClick();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup instanceof HomeAddPopupWindow && popup.isShowing());
            popup.getContentView().findViewById((Integer) item[0]).performClick();
            assertTrue(!popup.isShowing());
            Intent intent = next();
            assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
            // from_key is read with a default of 0, so the first three rows also pass when the
            // extra is absent.
            assertEquals(item[2], intent.getIntExtra("from_key", 0));
            // Building the started screen from the same intent checks that those extras make it
            // show the expected label.
            List<String> texts = TestApp.texts(Robolectric.buildActivity((Class<? extends android.app.Activity>) item[1], intent)
                    .setup().get().getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains(item[3]));
        }
    }

    @Test
    public void loginWithAKeyOtherThanTheStoredMnemonicOpensImport() {
        // Stores the mnemonic that the logins below are checked against.
        CipherManager.saveEncMnemonicString("0xabc123");
        Chat33.login(user("abc123"));
        // The key both without and with the 0x prefix counts as matching the stored value, so
        // nothing starts.
        assertNull(next());
        Chat33.login(user("0xabc123"));
        assertNull(next());
        Chat33.login(user("0xabc124"));
        // A different key opens mnemonic import, and the canBack extra lets the user leave it.
        Intent intent = next();
        assertEquals(ImportMnemonicWordActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("canBack", false));
        Chat33.login(user(""));
        assertEquals(ImportMnemonicWordActivity.class.getName(), next().getComponent().getClassName());

        UserInfo loggedOut = user("other");
        // Without a token the login starts nothing.
        loggedOut.token = null;
        Chat33.login(loggedOut);
        assertNull(next());
        // With APP_ENCRYPT off, even a mismatched key starts nothing.
        AppConfig.APP_ENCRYPT = false;
        Chat33.login(user("other"));
        assertNull(next());
        AppConfig.APP_ENCRYPT = true;
        // With no stored mnemonic, the login opens import.
        CipherManager.saveEncMnemonicString(null);
        Chat33.login(user("abc123"));
        assertEquals(ImportMnemonicWordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void changeTabTwoOpensContacts() {
        FragmentManager fm = main.get().getSupportFragmentManager();
        Fragment chat = fm.findFragmentByTag("tab2");
        // The changeTab event must still be handled after the chat fragment has been detached and
        // attached again.
        fm.beginTransaction().detach(chat).commitNow();
        fm.beginTransaction().attach(chat).commitNow();
        LiveBus.of(BusEvent.class).changeTab().setValue(new ChangeTabEvent(1));
        // Tab 1 starts no screen from the chat fragment.
        assertNull(next());
        LiveBus.of(BusEvent.class).changeTab().setValue(new ChangeTabEvent(2));
        Intent intent = next();
        assertEquals(ChatCommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("from_key", 0));
        // The final assertNull shows that tab 2 started exactly one screen after the reattach,
        // with no second start.
        assertNull(next());
    }

    @Test
    public void everyResumeChecksTheSavedChatSession() {
        CipherManager.saveEncMnemonicString("abc123");
        for (String key : new String[]{"abc999", "abc888"}) {
            // Pausing first means the session is written while the activity is in the background.
            main.pause();
            // the chat service saved a new session while the app was in the background
            app.getSharedPreferences("chat33", Context.MODE_PRIVATE).edit().putString("current_user", user(key).toJson()).commit();
            // The preference write alone starts nothing; the check waits for resume.
            assertNull(next());
            main.resume();
            // On resume the current user is reloaded from the saved session, and its key differs
            // from the stored mnemonic, so import opens; the loop shows this happens on every
            // resume, not only the first.
            assertEquals(key, Chat33.getCurrentUser().getValue().privateKey);
            assertEquals(ImportMnemonicWordActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    private Intent next() {
        // Robolectric removes and returns the oldest started intent, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static UserInfo user(String privateKey) {
        UserInfo user = new UserInfo();
        user.id = "u1";
        // The token is set on every user built here, so only privateKey differs between the logins
        // above.
        user.token = "t1";
        user.privateKey = privateKey;
        return user;
    }
}
