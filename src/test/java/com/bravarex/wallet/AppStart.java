package com.bravarex.wallet;

import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import org.litepal.LitePal;

/**
 * The app's start, as a phone starts it: Robolectric creates the manifest's Application and the launcher activity, with
 * the stand-in server running. Prints the screen's texts and saves target/screen.png. Run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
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
    public void start() throws Exception {
        if (LitePal.findAll(PWallet.class).isEmpty()) {
            TestApp.createWallet();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.settle();
        System.out.println("=== screen ===");
        for (String text : TestApp.texts(controller.get().getWindow().getDecorView())) System.out.println(text);
        System.out.println("=== requests to the stand-in server: " + server.requests);
        TestApp.screenshot(controller.get(), "target/screen.png");
        System.out.println("=== screenshot: target/screen.png");
    }
}
