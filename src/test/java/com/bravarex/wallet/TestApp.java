package com.bravarex.wallet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.base.Constants;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.manager.GoManager;

import org.koin.core.context.GlobalContext;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import walletapi.Walletapi;

/** What the start and the tests share: the stand-in server, a first wallet made as the app makes one, the screen's texts. */
public final class TestApp {
    public static final String PASSWORD = "Abc123456";

    private TestApp() {
    }

    /** Ends what the Application's onCreate started, so the next test's Application can start again. */
    public static void reset(StandInServer server) throws Exception {
        GlobalContext.INSTANCE.stopKoin();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        JPushInterface.setTags(null, 0, Set.of()); // a new device for the next test
        if (server != null) server.stop();
    }

    /** A user's first wallet: a new mnemonic from the wallet core, the default coins, saved by GoManager. */
    public static PWallet createWallet() throws Exception {
        PWallet wallet = new PWallet();
        wallet.setName("我的钱包");
        wallet.setType(PWallet.TYPE_MNEM);
        wallet.setMnem(Walletapi.newMnemonicString(12, 0));
        wallet.setPassword(PASSWORD);
        CountDownLatch done = new CountDownLatch(1);
        new GoManager().addCoinsAsync(wallet, Constants.getDefaultCoins(), done::countDown);
        if (!done.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("wallet not created");
        PWallet.setUsingWallet(wallet);
        return wallet;
    }

    /** Runs the main looper until HTTP answers posted from other threads have arrived. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Every text shown on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The first view, depth first, that shows exactly this text; null when none does. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
