/*
 * Creates wallet coins from a mnemonic through the Go wallet library, builds transfer payloads for
 * QR codes, and reassembles transaction data that arrives in chunks. addCoinsAsync derives each
 * coin's key and address, saves the coins, encrypts the wallet's mnemonic and registers the
 * main-coin addresses under the push registration id. On the receive side, a header chunk sets
 * expectedLength and later chunks are appended to receivedData until the lengths match; then
 * sendReceivedTx or collectHashes broadcasts the buffer. receivedData and hashes are only appended
 * to in this class, so everything received on one instance accumulates.
 */
package com.bravarex.wallet.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.jpush.android.api.JPushInterface;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.bean.GsendTxJa;
import com.bravarex.wallet.bean.go.MulAddress;
import com.bravarex.wallet.bean.go.StringResult;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.request.response.model.WithHold;
import com.bravarex.wallet.service.BluetoothChatService;
import com.bravarex.wallet.ui.activity.OutActivity;
import com.bravarex.wallet.utils.GoUtils;
import com.bravarex.wallet.utils.WalletHelper;
import com.bravarex.wallet.utils.common.ByteUtils;
import com.bravarex.wallet.utils.common.JsonUtils;
import com.bravarex.wallet.utils.common.ToastUtils;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.LitePal;

import walletapi.HDWallet;

/**
 * go核心业务逻辑
 * 创建钱包、导入钱包、钱包交互包含了go核心的调用
 */
public class GoManager {

    /**
     * Preferences key for the cached push registration id; loadRegistrationId writes it and
     * getRegistrationId reads it first.
     */
    public static final String REGISTRATION_ID_KEY = "registration_id";

    /**
     * Main-coin addresses gathered by fillCoinAddress. Each addCoinsAsync task clears the list
     * first, then serialises it to JSON for importAddresses.
     */
    private List<MulAddress> mulAddresses = new ArrayList<>();
    /**
     * A single worker thread, so addCoinsAsync tasks never touch mulAddresses or the wallet at the
     * same time.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final String GUODUN_CHAIN = "guodun";

    public static final String SHIMAO_CHAIN = "shimao";

    /**
     * Holds only the data fields: from a header, only its third '@' field is kept. Completion is
     * judged by comparing its character length to expectedLength.
     */
    private StringBuffer receivedData = new StringBuffer();  // 用于存储接收到的数据块
    /**
     * Stays 0 until readHeaderChunk accepts a header, so the early return in the receive methods
     * can only fire after a header.
     */
    private int expectedLength;  // 预计接收的总长度
    /**
     * The first '@' field of the last accepted header.
     */
    private String prefix;       // 接收数据的标志前缀

    public static final String BTY_CHAIN = "BTY";

    public static final String BTY_PLATFORM = "bty";

    public static final String HL_CHAIN = "HL";

    public static final String SFT_CHAIN = "SFT";

    public static final String MBTC_CHAIN = "MBTC";

    /**
     * Broadcast results added by collectHashes; the hash dialog's adapter is bound to this same
     * list.
     */
    private List<String> hashes = new ArrayList<>();

    public static final String CREATE_TIME_KEY = "createTime";

    /**
     * 60 × 60 × 1000 = 3,600,000 ms; the L suffix makes the product a long.
     */
    public static final long ONE_HOUR_MILLIS = 60L * 60 * 1000;

    /**
     * Asks JPush for the id, caches it under REGISTRATION_ID_KEY and returns it.
     */
    public static String loadRegistrationId() {

        String registrationID = JPushInterface.getRegistrationID(IApplication.getContext());
        Log.e("tag", "registrationID：  " + registrationID);
        PreferencesUtils.putString(IApplication.getContext(), REGISTRATION_ID_KEY, registrationID);
        return registrationID;
    }

    /**
     * Returns the "result" field of a JSON reply; null or empty input is returned unchanged.
     */
    private String parseResult(String resultJson) {
        if (TextUtils.isEmpty(resultJson)) {
            return resultJson;
        }
        StringResult stringResult = JsonUtils.fromJson(resultJson, StringResult.class);
        return stringResult.getResult();
    }


    /**
     * Derives the index-0 public key and address for the coin's chain and marks the coin with
     * status 1. Any exception is printed and swallowed, and the coin comes back with whatever was
     * set before the failure.
     */
    private Coin fillCoinAddress(Coin coin, String mnem) {
        try {
            HDWallet hdWallet = GoUtils.getHDWallet(coin.getChain(), mnem);
            byte[] pubKey = hdWallet.newKeyPub(0);
            String address = hdWallet.newAddress_v2(0);
            String pubKeyStr = GoUtils.encodePubKey(pubKey);
            coin.setStatus(1);
            coin.setPubkey(pubKeyStr);
            coin.setAddress(address);


            // Only a main coin, whose name equals its chain, is queued for registration, so a
            // token sharing that chain adds no second entry.
            if (coin.getChain().equals(coin.getName())) {
                MulAddress mulAddress = new MulAddress();
                mulAddress.setCointype(coin.getChain());
                mulAddress.setAddress(coin.getAddress());
                mulAddresses.add(mulAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return coin;
    }

    /**
     * Expects the key from GoUtils.passwordToKey; decodeMnem reverses it with the same key.
     */
    public String encodeMnem(byte[] key, String mnem) {
        return GoUtils.encryptMnem(key, mnem);
    }

    /**
     * A treaty coin is a BTY coin as isBtyCoin defines it, with treaty exactly "1".
     */
    private boolean isTreatyCoin(Coin coin) {
        return isBtyCoin(coin) && "1".equals(coin.getTreaty());
    }

    /**
     * Returns true once the buffer holds exactly expectedLength characters. If chunks overshoot
     * that length, it keeps returning false.
     */
    public boolean receiveChunk(String chunk) {
        // Once complete, further chunks are ignored and true is returned.
        if (expectedLength != 0 && receivedData.length() == expectedLength) {
            return true;
        }
        // Matching is by substring, so "prefix_nomal" and "prefix_gsend" already catch the longer
        // markers.
        if (chunk.contains("prefix_nomal") || chunk.contains("prefix_gsend") || chunk.contains("prefix_nomals") || chunk.contains("prefix_gsends")) {
            // 提取标志前缀和预计总长度
            if (!readHeaderChunk(chunk)) {
                // A malformed header changes no state.
                return false;
            }
            Log.v("预计接收：", expectedLength + "");
        } else {
            // 追加新接收的数据块
            receivedData.append(chunk);
        }
        Log.v("当前接收：", receivedData.length() + "");

        // 检查是否接收完整数据
        if (receivedData.length() != expectedLength) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Binds with the "p" flag; failures are printed and swallowed.
     */
    public static void sendWithRegistrationId(String data, String chainName) {
        try {
            GoUtils.bindRegistration(data, chainName, getRegistrationId(), "p");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the cached id when it is non-empty; otherwise it fetches the id from JPush and caches
     * it.
     */
    public static String getRegistrationId() {
        String registrationId = PreferencesUtils.getString(IApplication.getContext(), REGISTRATION_ID_KEY);
        if (!TextUtils.isEmpty(registrationId)) {
            return registrationId;
        } else {
            return loadRegistrationId();
        }
    }

    /**
     * Sends the whole buffer as one transaction, whether or not receiving has finished.
     */
    public String sendReceivedTx(Coin coin, WithHold withHold) {
        String jaDataJson = receivedData.toString();
        String tokenName = resolveSymbol(coin, withHold);
        return GoUtils.sendTx(coin.getChain(), jaDataJson, tokenName);
    }

    /**
     * CREATE_TIME_KEY is written on the calling thread. The rest, clearing mulAddresses first, runs
     * on the single worker thread, one task at a time in submission order.
     */
    public void addCoinsAsync(final PWallet wallet, final List<Coin> coins, final CoinListener listener) {

        // Written before the task is queued, so the timestamp is the request time, not the
        // completion time.
        PreferencesUtils.putLong(IApplication.getContext(), CREATE_TIME_KEY, System.currentTimeMillis());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mulAddresses.clear();
                // Gives the worker thread a Looper, which anything in the listener that creates a
                // Handler needs; the pooled thread keeps it for the next call.
                if (Looper.myLooper() == null) Looper.prepare();
                // Coins whose derivation failed are still saved, because fillCoinAddress swallows
                // errors.
                for (Coin coin : coins) {
                    fillCoinAddress(coin, wallet.getMnem());
                }
                LitePal.saveAll(coins);
                wallet.getCoinList().addAll(coins);


                // The order matters: the plain mnemonic and password are read here, before setMnem
                // and setPassword overwrite them with their encrypted and hashed forms.
                byte[] key = GoUtils.passwordToKey(wallet.getPassword());
                String passwordHash = GoUtils.encodePasswordKey(key);
                String encryptedMnem = encodeMnem(key, wallet.getMnem());
                wallet.setMnem(encryptedMnem);
                // Wallets of type 1 keep their password field as it was.
                if (wallet.getType() != 1) {
                    wallet.setPassword(passwordHash);
                }
                wallet.save();

                String json = new Gson().toJson(mulAddresses);
                Log.v("gomanager：", json);
                // The import result is only logged, and the listener is notified either way.
                String s = GoUtils.importAddresses(getRegistrationId(), "p", json);
                Log.v("gomanager：", "地址导入结果：" + s);

                // onSuccess runs on the worker thread, not the UI thread.
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });

    }

    public String decodeMnem(byte[] password, String mnem) {
        return GoUtils.decryptMnem(password, mnem);
    }

    /**
     * Uses a fresh GoManager, so the address it collects goes to that instance's list and this
     * one's is untouched.
     */
    private void syncCoinStatus(Coin coin, PWallet pWallet) {
        new GoManager().fillCoinAddress(coin, pWallet.getMnem());
        // With code 35, status -1 replaces the 1 set by fillCoinAddress.
        if (35 == WalletDifferent.getCode()) {//如果隐藏泰主币才隐藏
            coin.setStatus(-1);
        }
        coin.update(coin.getId());
    }


    /**
     * True for coins on the BTY chain whose platform is not "bty"; these take the withhold
     * transfer path.
     */
    private boolean isBtyCoin(Coin coin) {
        return BTY_CHAIN.equals(coin.getChain()) && !BTY_PLATFORM.equals(coin.getPlatform());
    }

    /**
     * BTY coins, as isBtyCoin defines them, get a GsendTxJa payload built from withHold; every
     * other coin gets a raw transaction from showNormalQr.
     */
    public void showTransferQr(OutActivity activity, Coin coin, WithHold withHold, String from, String to, double amount, double fee, String note) {
        boolean btyCoin = isBtyCoin(coin);
        if (btyCoin) {
            // Without withHold a server-error toast is shown and no QR is displayed.
            if (withHold == null) {
                ToastUtils.show(activity, WalletHelper.getStateMessage(activity, WalletHelper.STATE_SERVER_ERROR));
                return;
            }
            GsendTxJa gsendTxJa = new GsendTxJa();

            gsendTxJa.setFeepriv(withHold.getPrivate_key());  //TODO 托管
            gsendTxJa.setTo(to);
            gsendTxJa.setTokenSymbol(withHold.getTokensymbol());
            gsendTxJa.setExecer(withHold.getExer());
            gsendTxJa.setNote(note);
            gsendTxJa.setAmount(amount);

            // A treaty coin pays the plain fee when coinsName is empty; otherwise it pays in
            // tokens through setHold.
            boolean treatyCoin = isTreatyCoin(coin);
            if (treatyCoin) {
                if (TextUtils.isEmpty(withHold.getCoinsName())) {//TODO 托管钱包："1"字段是在托管钱包接口的返回值里， coinsName 表示手续费所用的币的类型。
                    gsendTxJa.setFee(fee);
                } else {
                    setHold(gsendTxJa, withHold);
                }
            } else {
                // Non-treaty: the withhold fee is added to the amount, e.g. 10 + 0.5 = 10.5, and
                // setHold also records it as the token fee.
                gsendTxJa.setAmount(withHold.getFee() + amount);
                setHold(gsendTxJa, withHold);
            }

            String json = new Gson().toJson(gsendTxJa);
            String txData = ByteUtils.encodeString(json);
            // The label is "prefix_gsend@chain@name@amount@to@from" and carries the original
            // amount, not the raised one.
            activity.showQrCode(activity, "prefix_gsend" + "@" + coin.getChain() + "@" + coin.getName() + "@" + amount + "@" + to + "@" + from, txData);

        } else {
            showNormalQr(activity, coin, from, to, amount, fee, note);
        }
    }

    /**
     * 这里需要注意 托管的手续费是 withHold.getFee() 这里是父币创建的时候需要的
     */
    private void setHold(GsendTxJa gsendTxJa, WithHold withHold) {
        // The token fee goes to withHold's address. The chain fee is three times btyFee, e.g. 0.5
        // gives 1.5.
        gsendTxJa.setCoinsForFee(true);
        gsendTxJa.setTokenFee(withHold.getFee());//TODO 手续费
        gsendTxJa.setTokenFeeAddr(withHold.getAddress()); //TODO 注意tokenFeeAddr 填写托管钱包地址
        gsendTxJa.setFee(withHold.getBtyFee() * 3.0);//TODO 最小手续费
    }


    private void showNormalQr(OutActivity activity, Coin coin, String from, String to, double amount, double fee, String note) {
        // An empty symbol marks a main coin; a token passes its own name.
        String symbol = coin.getName().equals(coin.getChain()) ? "" : coin.getName();
        String unTxHash = GoUtils.createRawTx(coin.getChain(), from, to, amount, fee, note, symbol);
        // An empty reply from createRawTx passes through parseResult unchanged.
        String json = parseResult(unTxHash);
        String ja = GoUtils.formatRawTx(json);
        String jaData = GoUtils.encodeTxData(ja);
        activity.showQrCode(activity, "prefix_nomal" + "@" + coin.getChain() + "@" + coin.getName() + "@" + amount + "@" + to + "@" + from, jaData);
    }


    /**
     * Sends a message.
     *
     * @param message A string of text to send.
     */
    public void sendOverBluetooth(Context context, String message, BluetoothChatService chatService) {
        // Check that we're actually connected before trying anything
        if (chatService == null || chatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            // Shown when there is no service or it is not connected; nothing is written.
            Toast.makeText(context, R.string.not_connected, Toast.LENGTH_SHORT).show();
            return;
        }

        // Check that there's actually something to send
        if (message.length() > 0) {
            // Get the message bytes and tell the BluetoothChatService to write
            byte[] send = message.getBytes();
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            chatService.write(send);
        }
    }

    /**
     * Works like receiveChunk but recognises its header by "isAgree". Both methods share the same
     * buffer and expected length.
     */
    public boolean receiveAgreeChunk(String chunk) {  // 用于存储接收到的数据块
        if (expectedLength != 0 && receivedData.length() == expectedLength) {
            return true;
        }
        if (chunk.contains("isAgree")) {
            // 提取标志前缀和预计总长度
            if (!readHeaderChunk(chunk)) {
                return false;
            }
            Log.v("预计接收：", expectedLength + "");
        } else {
            // 追加新接收的数据块
            receivedData.append(chunk);
        }
        Log.v("当前接收：", receivedData.length() + "");

        // 检查是否接收完整数据
        if (receivedData.length() != expectedLength) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * The limit of -1 keeps trailing empty fields, so "isAgree@5@" yields three parts with empty
     * data. Only the third field is appended, so "isAgree@12@abc@def" sets 12 and buffers "abc".
     * The data is appended, not replaced, so earlier contents stay.
     */
    private boolean readHeaderChunk(String chunk) {
        String[] parts = chunk.split("@", -1);
        if (parts.length < 3) {
            return false;
        }
        int length;
        try {
            length = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (length < 0) {
            return false;
        }
        prefix = parts[0];
        expectedLength = length;
        receivedData.append(parts[2]);
        return true;
    }

    /**
     * Splits the buffer on commas and broadcasts each piece with the same token name.
     */
    public void collectHashes(Context context, Coin coin, WithHold withHold) {
        String realReceivedData = receivedData.toString();
        String[] split = realReceivedData.split(",");
        for (int i = 0; i < split.length; i++) {
            String jaDataJson = split[i];
            String tokenName = resolveSymbol(coin, withHold);
            String hash = GoUtils.sendTx(coin.getChain(), jaDataJson, tokenName);
            hashes.add(hash);
        }
        showHashDialog(context);
    }

    private void showHashDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hash_list, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        RecyclerViewFinal recyclerView = view.findViewById(com.lh.wallet.R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is bound to the hashes list itself, so the dialog lists every hash gathered
        // so far.
        recyclerView.setAdapter(new CommonAdapter<String>(context, R.layout.item_hash_list, hashes) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(com.lh.wallet.R.id.tv_hash, s);
            }
        });
        dialog.show();
    }

    /**
     * A BTY coin, as isBtyCoin defines it, takes withHold's symbol, so withHold must be non-null
     * for it. Otherwise a main coin gives "" and a token gives its name.
     */
    public String resolveSymbol(Coin coin, WithHold withHold) {
        return isBtyCoin(coin) ? withHold.getTokensymbol() : (coin.getName().equals(coin.getChain()) ? "" : coin.getName());
    }

    /**
     * Called once on the worker thread after addCoinsAsync finishes.
     */
    public interface CoinListener {
        void onSuccess();
    }

}
