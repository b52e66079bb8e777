/*
 * Drives the cold-wallet import screen, the screen that sets a new password from the mnemonic, and
 * the seed screen under Robolectric, then checks what they leave in the LitePal database, toasts,
 * the clipboard, started activities and posted wallet events. Each test starts the local server in
 * setUp and registers itself on the default EventBus, so any MyWalletEvent posted while the
 * screens run lands in walletEvents. tearDown unregisters and then hands the server to
 * TestApp.reset. The import helpers call TestApp.settle after opening the screen and after tapping
 * import, so results are read only after those steps.
 */
package com.bravarex.wallet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravarex.stubs.server.StandInServer;
import com.bravarex.stubs.walletcore.ShadowWalletapi;
import com.bravarex.wallet.R;
import com.bravarex.wallet.TestApp;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.event.MyWalletEvent;
import com.bravarex.wallet.utils.GoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The wallet screens: importing a cold wallet, a new password from the mnemonic, the seed dump. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    /**
     * Created and started anew for each test; tests load supported chains into its wallet section
     * and read back the requests it received.
     */
    private StandInServer server;
    /**
     * Filled in posting order by onMyWalletEvent; JUnit 4 makes a new instance per test method, so
     * the list starts empty each time.
     */
    private final List<MyWalletEvent> walletEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        // Without this registration the @Subscribe method is never called and walletEvents.get(0)
        // below throws.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistered before the reset so the bus stops delivering events to an instance whose
        // test has ended.
        EventBus.getDefault().unregister(this);
        TestApp.reset(server);
    }

    @Subscribe
    public void onMyWalletEvent(MyWalletEvent event) {
        walletEvents.add(event);
    }

    /**
     * The cold JSON goes under "result". In these tests type "0" with no wallet makes a new
     * observe wallet with a name field, and type "1" with a wallet adds coins to that wallet.
     */
    private ImportColdWalletActivity openImport(String coldJson, String type, PWallet wallet) throws Exception {
        Intent intent = new Intent().putExtra("result", coldJson).putExtra("type", type);
        // The PWallet extra is added only when a wallet is given, so the new-wallet case carries
        // no such extra.
        if (wallet != null) intent.putExtra("PWallet", wallet);
        ImportColdWalletActivity activity = Robolectric.buildActivity(ImportColdWalletActivity.class, intent).setup().get();
        TestApp.settle();
        return activity;
    }

    /**
     * Returns the newest toast, which is how the screen reports either success or the reason it
     * refused the import.
     */
    private static String tapImport(Activity activity) throws Exception {
        activity.findViewById(R.id.btn_cold_import).performClick();
        TestApp.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> texts(Activity activity) {
        return TestApp.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void importColdWalletSavesAnObserveWalletWithTheColdAddresses() throws Exception {
        // Three chains are supported but the cold JSON names only ETH and BTC, so TRX must not
        // show up on screen.
        server.wallet.addSupportedChain("BTC", "BTC");
        server.wallet.addSupportedChain("TRX", "TRX");
        server.wallet.addSupportedChain("ETH", "ETH");
        // A saved wallet already uses the default name ending in 1, so the screen must suggest the
        // one ending in 2.
        PWallet taken = new PWallet();
        taken.setName("观察冷钱包1");
        taken.save();
        String cold = "[{\"name\":\"ETH\",\"address\":\"0xc01d\"},{\"name\":\"BTC\",\"address\":\"1C01d\"}]";
        ImportColdWalletActivity activity = openImport(cold, "0", null);
        // Opening the screen is expected to fetch the supported chain list from the server.
        assertTrue(server.requests.contains("GET v1/coin/supported-chain"));
        List<String> shown = texts(activity);
        assertTrue(shown.toString(), shown.containsAll(List.of("BTC", "ETH", "观察冷钱包2")));
        assertFalse(shown.contains("TRX"));

        assertEquals(activity.getString(R.string.my_import_success), tapImport(activity));
        // Passing true to find loads the wallet's coinList eagerly, so getCoinList below returns
        // the saved coins.
        PWallet saved = LitePal.where("name = ?", "观察冷钱包2").find(PWallet.class, true).get(0);
        assertEquals(PWallet.TYPE_OBSERVE, saved.getType());
        // An observe wallet is saved with an empty password.
        assertEquals("", saved.getPassword());
        assertEquals(2, saved.getCoinList().size());
        for (Coin coin : saved.getCoinList()) {
            assertEquals(coin.getName().equals("ETH") ? "0xc01d" : "1C01d", coin.getAddress());
            assertEquals(1, coin.getStatus());
        }
        // Registered keys have the form "CHAIN:address", one for each imported coin.
        assertTrue(ShadowWalletapi.REGISTERED.containsKey("ETH:0xc01d"));
        assertTrue(ShadowWalletapi.REGISTERED.containsKey("BTC:1C01d"));
        // The first posted event carries the new wallet, and that wallet also becomes the wallet
        // in use.
        assertEquals(saved.getId(), walletEvents.get(0).getWallet().getId());
        assertEquals(saved.getId(), PWallet.getUsingWallet().getId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing "from" extra fail this check.
        assertEquals(2, next.getIntExtra("from", 0));
        assertTrue(activity.isFinishing());

        // Both the suffix-1 and suffix-2 names now exist, so the same cold JSON gets the name
        // ending in 3.
        ImportColdWalletActivity again = openImport(cold, "0", null);
        EditText name = again.findViewById(R.id.et_cold_name);
        assertEquals("观察冷钱包3", name.getText().toString());
        // An empty name and a name already in use are each refused with their own message. The
        // count stays at 2: the wallet saved at the start plus the imported one.
        name.setText("");
        assertEquals(again.getString(R.string.my_wallet_detail_name), tapImport(again));
        name.setText("观察冷钱包2");
        assertEquals(again.getString(R.string.my_wallet_detail_name_exist), tapImport(again));
        assertEquals(2, LitePal.count(PWallet.class));
    }

    @Test
    public void addColdCoinsToAWalletAndRefuseOneAlreadyThere() throws Exception {
        server.wallet.addSupportedChain("TRX", "TRX");
        server.wallet.addSupportedChain("ETH", "ETH");
        PWallet wallet = TestApp.createWallet();
        // When coins are added to an existing wallet, the name field is hidden.
        ImportColdWalletActivity activity = openImport("[{\"name\":\"TRX\",\"address\":\"TAdd\"}]", "1", wallet);
        assertEquals(View.GONE, activity.findViewById(R.id.et_cold_name).getVisibility());
        assertEquals(activity.getString(R.string.my_import_success), tapImport(activity));
        List<Coin> coins = LitePal.find(PWallet.class, wallet.getId(), true).getCoinList();
        // The created wallet plus the one TRX coin gives 6 coins.
        assertEquals(6, coins.size());
        assertTrue(coins.stream().anyMatch(c -> "TRX".equals(c.getName()) && "TAdd".equals(c.getAddress())));

        // ETH is already in the wallet, so it is refused with a toast naming the coin, nothing is
        // saved and the screen stays open.
        ImportColdWalletActivity dup = openImport("[{\"name\":\"ETH\",\"address\":\"0xd0b1e\"}]", "1", wallet);
        assertEquals("ETH币种已存在", tapImport(dup));
        assertEquals(6, LitePal.find(PWallet.class, wallet.getId(), true).getCoinList().size());
        assertFalse(dup.isFinishing());
    }

    @Test
    public void newPasswordFromTheMnemonicIsCheckedAndSaved() throws Exception {
        PWallet wallet = TestApp.createWallet();
        // The mnemonic is decrypted with the default password; it is both the extra the screen
        // receives and the value later compared after re-encryption.
        String mnem = GoUtils.decryptMnem(GoUtils.encodePassword(TestApp.PASSWORD), LitePal.find(PWallet.class, wallet.getId()).getMnem());
        Intent intent = new Intent().putExtra("pwallet_mnem", mnem).putExtra("pwallet_id", wallet.getId());
        MnemPasswordActivity activity = Robolectric.buildActivity(MnemPasswordActivity.class, intent).setup().get();
        EditText first = activity.findViewById(R.id.et_password);
        EditText second = activity.findViewById(R.id.et_password_again);
        TextView rule = activity.findViewById(R.id.tv_number_and_letter);
        View different = activity.findViewById(R.id.tv_different);
        View ok = activity.findViewById(R.id.btn_ok);

        // A password of digits only turns the rule text red.
        first.setText("12345678");
        ok.performClick();
        assertEquals(activity.getColor(R.color.red_common), rule.getCurrentTextColor());
        // With letters and digits the rule text turns gray, but the mismatch shows the "different"
        // view and, after settling, the old password still checks.
        first.setText("NewPass88");
        second.setText("NewPass89");
        ok.performClick();
        assertEquals(activity.getColor(R.color.gray_99), rule.getCurrentTextColor());
        assertEquals(View.VISIBLE, different.getVisibility());
        TestApp.settle();
        assertTrue(GoUtils.checkPassword(TestApp.PASSWORD, LitePal.find(PWallet.class, wallet.getId()).getPassword()));

        // Once both fields match, the password is re-hashed and the mnemonic re-encrypted under
        // "NewPass88". The wallet's name and type stay the same.
        second.setText("NewPass88");
        ok.performClick();
        TestApp.settle();
        assertEquals(View.INVISIBLE, different.getVisibility());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        PWallet saved = LitePal.find(PWallet.class, wallet.getId());
        assertTrue(GoUtils.checkPassword("NewPass88", saved.getPassword()));
        assertFalse(GoUtils.checkPassword(TestApp.PASSWORD, saved.getPassword()));
        assertEquals(mnem, GoUtils.decryptMnem(GoUtils.encodePassword("NewPass88"), saved.getMnem()));
        assertEquals("我的钱包", saved.getName());
        assertEquals(PWallet.TYPE_MNEM, saved.getType());
    }

    @Test
    public void seedShowsTheWalletCountAndCopiesTheFirstWallet() throws Exception {
        // With no wallets saved, the toast reports a count of 0.
        Robolectric.buildActivity(SeedActivity.class).setup();
        assertEquals("有0个钱包", ShadowToast.getTextOfLatestToast());
        PWallet wallet = TestApp.createWallet();
        SeedActivity activity = Robolectric.buildActivity(SeedActivity.class).setup().get();
        assertEquals("有1个钱包", ShadowToast.getTextOfLatestToast());
        TextView value = activity.findViewById(R.id.tv_value);
        // The value view shows the toString of the first saved wallet.
        assertEquals(LitePal.find(PWallet.class, wallet.getId()).toString(), value.getText().toString());
        assertTrue(value.getText().toString().contains("我的钱包"));
        // Clicking the value copies that same text as the first clipboard item.
        value.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals(value.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
