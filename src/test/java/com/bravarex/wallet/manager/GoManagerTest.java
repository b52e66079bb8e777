/*
 * Drives GoManager and GoUtils through the wallet core, whose effects are read from
 * ShadowWalletapi's REGISTERED and SENT maps. The tests cover creating and saving wallets with
 * their default coins, encrypting the mnemonic, deriving and checking password keys, building
 * transfer QR codes for a cold device, reassembling chunked signed transfers and broadcasting
 * them, and writing to a Bluetooth socket. Each test starts a StandInServer and resets the app's
 * global state afterwards. addCoinsAsync reports completion through a callback, so add() waits on
 * a latch before the database is read.
 */
package com.bravarex.wallet.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.stubs.server.StandInServer;
import com.bravarex.stubs.walletcore.ShadowWalletapi;
import com.bravarex.wallet.R;
import com.bravarex.wallet.TestApp;
import com.bravarex.wallet.base.Constants;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.request.response.model.WithHold;
import com.bravarex.wallet.service.BluetoothChatService;
import com.bravarex.wallet.ui.activity.OutActivity;
import com.bravarex.wallet.utils.GoUtils;
import com.bravarex.wallet.utils.UtilsKt;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import walletapi.Walletapi;

/** The wallet core as GoManager drives it: creating a wallet, the mnemonic's key, cold-wallet QR and Bluetooth transfers. */
@RunWith(RobolectricTestRunner.class)
public class GoManagerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset(server);
    }

    /**
     * Builds an unsaved mnemonic wallet with the shared test password; addCoinsAsync is what
     * stores it.
     */
    private static PWallet newWallet(String name, String mnem) {
        PWallet wallet = new PWallet();
        wallet.setName(name);
        wallet.setType(PWallet.TYPE_MNEM);
        wallet.setMnem(mnem);
        wallet.setPassword(TestApp.PASSWORD);
        return wallet;
    }

    /**
     * Waits up to 60 seconds for the completion callback and fails the test if it never fires, so
     * the database can be read right afterwards.
     */
    private static void add(GoManager manager, PWallet wallet) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        manager.addCoinsAsync(wallet, Constants.getDefaultCoins(), done::countDown);
        assertTrue("addCoinsAsync did not complete", done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void addCoinsAsyncDerivesSavesAndRegistersTheCoinsTwiceOnOneManager() throws Exception {
        GoManager manager = new GoManager();
        String mnem = Walletapi.newMnemonicString(12, 0);
        add(manager, newWallet("一号", mnem));
        add(manager, newWallet("二号", Walletapi.newMnemonicString(12, 0)));

        PWallet saved = LitePal.where("name = ?", "一号").find(PWallet.class, true).get(0);
        List<Coin> coins = saved.getCoinList();
        // The default coin list yields five coins. Each is active (status 1) and has the address
        // that its chain's HD wallet derives at index 0 from the plain mnemonic.
        assertEquals(5, coins.size());
        String regId = GoManager.getRegistrationId();
        for (Coin coin : coins) {
            assertEquals(1, coin.getStatus());
            assertEquals(GoUtils.getHDWallet(coin.getChain(), mnem).newAddress_v2(0), coin.getAddress());
            String pub = GoUtils.encodePubKey(GoUtils.getHDWallet(coin.getChain(), mnem).newKeyPub(0));
            // Exactly one Coin row has this encoded public key, address and name, so the key is
            // saved with the coin and the second wallet added no duplicate row.
            assertEquals(1, LitePal.where("pubkey = ? and address = ? and name = ?", pub, coin.getAddress(), coin.getName()).count(Coin.class));
            // Registrations are keyed by chain and address, and the expected value is the
            // registration id followed by @p.
            String key = coin.getChain() + ":" + coin.getAddress();
            // Main coins (chain == name) are registered; a token shares its chain's address.
            assertEquals(regId + "@p", ShadowWalletapi.REGISTERED.get(key));
        }
        assertTrue(coins.stream().anyMatch(c -> "ETH".equals(c.getName()) && c.getAddress().startsWith("0x")));
        // The stored password is a hash that checkPassword accepts, and the stored mnemonic is
        // encrypted: decoding it with the key from encodePassword restores the plain words. Both
        // wallets end up in the table.
        assertTrue(GoUtils.checkPassword(TestApp.PASSWORD, saved.getPassword()));
        assertNotEquals(mnem, saved.getMnem());
        assertEquals(mnem, manager.decodeMnem(GoUtils.encodePassword(TestApp.PASSWORD), saved.getMnem()));
        assertEquals(2, LitePal.findAll(PWallet.class).size());
    }

    @Test
    public void encodeAndDecodeMnemRoundTripWithTheKeyAndFailWithAnother() throws Exception {
        GoManager manager = new GoManager();
        String mnem = Walletapi.newMnemonicString(12, 0);
        // The key comes from the password alone. Decoding with a key from a password one character
        // off yields null rather than throwing.
        byte[] key = GoUtils.passwordToKey("Abc123456");
        String enc = manager.encodeMnem(key, mnem);
        assertNotEquals(mnem, enc);
        assertEquals(mnem, manager.decodeMnem(key, enc));
        assertNull(manager.decodeMnem(GoUtils.passwordToKey("Abc123457"), enc));
    }

    @Test
    public void passwordKeyHashAndCheckAgreeAcrossNames() {
        // deriveKey, passwordToKey and encodePassword must give the same bytes, and passwordHash
        // and encodePasswordKey the same hash. checkPassword is case-sensitive and returns false
        // for null.
        byte[] key = GoUtils.deriveKey("Abc123456");
        assertArrayEquals(key, GoUtils.passwordToKey("Abc123456"));
        assertArrayEquals(key, GoUtils.encodePassword("Abc123456"));
        String hash = GoUtils.passwordHash(key);
        assertEquals(hash, GoUtils.encodePasswordKey(key));
        assertTrue(GoUtils.checkPassword("Abc123456", hash));
        assertFalse(GoUtils.checkPassword("abc123456", hash));
        assertFalse(GoUtils.checkPassword(null, hash));
        assertNotEquals(hash, GoUtils.passwordHash(GoUtils.deriveKey("Abc123457")));
    }

    /**
     * Sets only the fields that showTransferQr, sendReceivedTx and collectHashes are given here:
     * name, chain and platform.
     */
    private static Coin coin(String name, String chain, String platform) {
        Coin coin = new Coin();
        coin.setName(name);
        coin.setChain(chain);
        coin.setPlatform(platform);
        return coin;
    }

    /**
     * QR payloads and rawTx are hex of UTF-8 JSON; this turns one back into a JsonObject through
     * the core's hexTobyte.
     */
    private static JsonObject hexJson(String hex) {
        return new Gson().fromJson(new String(Walletapi.hexTobyte(hex), StandardCharsets.UTF_8), JsonObject.class);
    }

    /**
     * The QR ImageView keeps its payload string as its view tag; the first such view found depth
     * first is returned, or null when none exists.
     */
    private static String qrPayload(View view) {
        if (view instanceof ImageView && view.getTag() instanceof String) return (String) view.getTag();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String p = qrPayload(((ViewGroup) view).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void showTransferQrShowsTheUnsignedTransferForTheColdDevice() {
        OutActivity activity = Robolectric.buildActivity(OutActivity.class, new Intent()).setup().get();
        View root = activity.getWindow().getDecorView();
        GoManager manager = new GoManager();
        WithHold withHold = new Gson().fromJson("{\"private_key\":\"ab12\",\"tokensymbol\":\"YCC.T\",\"exer\":\"user.p.ycc.token\","
                + "\"fee\":0.01,\"address\":\"1Hold\",\"bty_fee\":0.001}", WithHold.class);

        // With a withhold, the transfer is of the gsend kind. The summary reads
        // prefix_gsend@chain@name@amount@to@from, the payload amount adds the withhold fee (1.0 +
        // 0.01 = 1.01), and the payload fee is 0.003, not the 0.5 passed in.
        manager.showTransferQr(activity, coin("YCC", "BTY", "ycc"), withHold, "1From", "1To", 1.0, 0.5, "n");
        assertTrue(TestApp.texts(root).contains("prefix_gsend@BTY@YCC@1.0@1To@1From"));
        JsonObject gsend = hexJson(qrPayload(root));
        assertEquals("ab12", gsend.get("feepriv").getAsString());
        assertEquals("YCC.T", gsend.get("tokenSymbol").getAsString());
        assertEquals(1.01, gsend.get("amount").getAsDouble(), 1e-9);
        assertEquals(0.003, gsend.get("fee").getAsDouble(), 1e-9);
        assertEquals("1Hold", gsend.get("tokenFeeAddr").getAsString());

        // Without a withhold, a main coin gives the nomal kind; its payload nests the unsigned
        // transaction as hex JSON under rawTx, with an empty tokenSymbol.
        manager.showTransferQr(activity, coin("ETH", "ETH", "eth"), null, "0xfrom", "0xto", 0.5, 0.002, "n");
        assertTrue(TestApp.texts(root).contains("prefix_nomal@ETH@ETH@0.5@0xto@0xfrom"));
        JsonObject raw = hexJson(hexJson(qrPayload(root)).get("rawTx").getAsString());
        assertEquals("0xto", raw.get("to").getAsString());
        assertEquals(0.5, raw.get("amount").getAsDouble(), 1e-9);
        assertEquals("", raw.get("tokenSymbol").getAsString());

        // A BTY-chain token without a withhold gets no QR: a network_server_error toast shows and
        // no summary for amount 2.0 appears.
        manager.showTransferQr(activity, coin("YCC", "BTY", "ycc"), null, "1From", "1To", 2.0, 0.5, "n");
        assertEquals(activity.getString(R.string.network_server_error), ShadowToast.getTextOfLatestToast());
        assertFalse(TestApp.texts(root).toString().contains("@2.0@"));
    }

    @Test
    public void signedTransfersComingBackAreReassembledAndBroadcast() throws Exception {
        OutActivity activity = Robolectric.buildActivity(OutActivity.class, new Intent()).setup().get();
        Coin eth = coin("ETH", "ETH", "eth");
        GoManager one = new GoManager();
        // The header prefix_nomal@10@abcd announces 10 characters. receiveChunk returns false
        // until the collected text reaches that length, so the 6-character chunk completes it (4 +
        // 6 = 10).
        assertFalse(one.receiveChunk("prefix_nomal@10@abcd"));
        assertTrue(one.receiveChunk("efghij"));
        // The core records a broadcast under the hash it returns, as chain|token|signed, with the
        // token empty for a main coin.
        String hash = one.sendReceivedTx(eth, null);
        assertEquals("ETH||abcdefghij", ShadowWalletapi.SENT.get(hash));

        GoManager group = new GoManager();
        // isAgree@8@aa,b followed by b,cc gives the 8 characters aa,bb,cc, a comma-separated list
        // of three signed transfers.
        assertFalse(group.receiveAgreeChunk("isAgree@8@aa,b"));
        assertTrue(group.receiveAgreeChunk("b,cc"));
        // collectHashes broadcasts each signed transfer under its token name and lists the results
        // in the dialog's rv_list, one row each.
        group.collectHashes(activity, coin("USDT", "ETH", "eth"), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        for (String signed : new String[]{"aa", "bb", "cc"}) {
            assertTrue(ShadowWalletapi.SENT.containsValue("ETH|USDT|" + signed));
        }

        group.sendOverBluetooth(activity, "hello", null);
        assertEquals(activity.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        // A shadow socket whose written bytes can be read through getOutputStreamSink. Once the
        // service is connected to it, the five bytes of hello arrive there and no new toast is
        // shown.
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        InputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
        BluetoothChatService service = new BluetoothChatService();
        service.connected(socket);
        int toasts = ShadowToast.shownToastCount();
        group.sendOverBluetooth(activity, "hello", service);
        byte[] got = new byte[5];
        assertEquals(5, sink.read(got));
        assertEquals("hello", new String(got, StandardCharsets.UTF_8));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void chunkReassemblyNeedsAWellFormedHeaderAndTheExactLength() {
        GoManager longer = new GoManager();
        // When the chunks overshoot the announced length (3 + 4 = 7 against 5), no chunk completes
        // the transfer, not even a later one.
        assertFalse(longer.receiveChunk("prefix_gsend@5@abc"));
        assertFalse(longer.receiveChunk("defg"));
        assertFalse(longer.receiveChunk("h"));

        GoManager bad = new GoManager();
        // A non-numeric length, a bare prefix and a negative isAgree length complete nothing. The
        // later prefix_nomals@3@ab header still starts a 3-character transfer, which c completes,
        // and the broadcast's third field is abc.
        assertFalse(bad.receiveChunk("prefix_nomal@x@abc"));
        assertFalse(bad.receiveChunk("prefix_nomal"));
        assertFalse(bad.receiveAgreeChunk("isAgree@-1@abc"));
        assertFalse(bad.receiveChunk("prefix_nomals@3@ab"));
        assertTrue(bad.receiveChunk("c"));
        assertEquals("abc", ShadowWalletapi.SENT.get(bad.sendReceivedTx(coin("BTC", "BTC", "btc"), null)).split("\\|")[2]);
    }

    @Test
    public void registrationIdIsStoredAndSentWithAnAddress() {
        // loadRegistrationId takes the push SDK's id, stores it in preferences under
        // REGISTRATION_ID_KEY and makes it the value getRegistrationId returns.
        String id = GoManager.loadRegistrationId();
        assertEquals(JPushInterface.getRegistrationID(IApplication.getContext()), id);
        assertEquals(id, PreferencesUtils.getString(IApplication.getContext(), GoManager.REGISTRATION_ID_KEY));
        assertEquals(id, GoManager.getRegistrationId());
        // Registering an address maps BTC:1BindMe to the id followed by @p in the core's
        // REGISTERED map.
        GoManager.sendWithRegistrationId("1BindMe", "BTC");
        assertEquals(id + "@p", ShadowWalletapi.REGISTERED.get("BTC:1BindMe"));
    }

    @Test
    public void md5HexIsTheHexMd5() {
        // md5Hex must return lowercase hex and is checked against fixed digests for two inputs.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UtilsKt.md5Hex("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", UtilsKt.md5Hex(""));
    }
}
