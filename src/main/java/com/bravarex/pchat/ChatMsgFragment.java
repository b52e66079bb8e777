/*
 * Adds login-driven key checking, tab-change routing and a reusable add menu to the message list
 * screen. Once the view exists, it watches the current user and, on each logged-in update,
 * compares the stored encrypted mnemonic with the user's private key, opening the mnemonic import
 * route if they don't match. It also listens for tab-change events and opens the common chat route
 * with from_key 2 when tab 2 is requested. Each resume asks Chat33 to check its service. showPop
 * keeps one popup whose items route to scanning, group creation, online search or the common chat
 * page.
 */
package com.bravarex.pchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fuzamei.common.bus.LiveBus;
import com.fuzamei.componentservice.app.BusEvent;
import com.fuzamei.componentservice.config.AppConfig;
import com.fuzamei.componentservice.event.ChangeTabEvent;
import com.bravarex.chat33.core.Chat33;
import com.bravarex.chat33.core.global.UserInfo;
import com.bravarex.chat33.core.manager.CipherManager;
import com.bravarex.chat33.main.fragment.MessageFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChatMsgFragment extends MessageFragment {

    private HomeAddPopupWindow homeAddPopupWindow = null;
    /**
     * 私钥与本地保存的助记词不一致时跳转到导入助记词页面
     */
    private void checkPrivateKey(String privateKey) {
        // The check runs only when the encryption setting is on; otherwise a login never triggers
        // navigation from here.
        if (AppConfig.APP_ENCRYPT) {
            String encMnemonic = CipherManager.getEncMnemonicString();
            // A leading 0x is removed from both values, so a prefixed and an unprefixed form of
            // the same text compare equal: "0xab12" and "ab12" both become "ab12".
            if (privateKey != null && privateKey.startsWith("0x")) {
                privateKey = privateKey.substring(2);
            }
            if (encMnemonic != null && encMnemonic.startsWith("0x")) {
                encMnemonic = encMnemonic.substring(2);
            }
            // Navigation happens when either value is null or empty after stripping, or when they
            // differ; only an exact, non-empty match skips it. canBack true lets the user leave
            // the import page.
            if (TextUtils.isEmpty(encMnemonic) || TextUtils.isEmpty(privateKey)
                    || !TextUtils.equals(encMnemonic, privateKey)) {
                ARouter.getInstance()
                        .build("/app/importMnemonicWord")
                        .withBoolean("canBack",true)
                        .navigation();
            }
        }
    }

    @Override
    protected void initView(@NotNull View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value super returns is not used; the method returns rootView instead. Both observers
        // are bound to the view lifecycle, so they are removed when the view is destroyed and are
        // not stacked when it is recreated.
        super.onCreateView(inflater, container, savedInstanceState);
        //监听用户登录状态
        Chat33.getCurrentUser().observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // Runs on every logged-in emission, so each user update repeats the key check.
                if (userInfo.isLogin()) {
                    checkPrivateKey(userInfo.privateKey);
                }
            }
        });
        LiveBus.of(BusEvent.class).changeTab().observe(getViewLifecycleOwner(), new Observer<ChangeTabEvent>() {
            @Override
            public void onChanged(ChangeTabEvent changeTabEvent) {
                int tab = changeTabEvent.tab;
                // Only tab 2 is handled; it opens the same route with the same from_key as the
                // contact item in showPop.
                if (tab == 2) {
                    ARouter.getInstance()
                            .build("/pchat/chat_common")
                            .withInt("from_key", 2)
                            .navigation();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the pages opened by this screen.
        Chat33.checkService();
    }

    @Override
    protected void showPop(@NotNull View rootView) {
        // The popup is inflated once and kept in the field; later calls only show it again.
        if (homeAddPopupWindow == null) {
            homeAddPopupWindow = new HomeAddPopupWindow(activity, LayoutInflater.from(activity).inflate(R.layout.popupwindow_home_add, null));
            homeAddPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            homeAddPopupWindow.show(rootView);
        } else {
            homeAddPopupWindow.show(rootView);
        }
        // The listener is set on every call, replacing the previous one, and only after show has
        // run.
        homeAddPopupWindow.setOnItemClickListener(new HomeAddPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClik(View v) {
                int id = v.getId();
                if (id == R.id.scan) {
                    ARouter.getInstance().build("/app/QRScanner").navigation();

                } else if (id == R.id.create_group) {
                    ARouter.getInstance().build("/app/createGroup").navigation();

                } else if (id == R.id.join) {
                    ARouter.getInstance().build("/app/searchOnline").navigation();

                } else if (id == R.id.tv_my) {
                    // tv_my and tv_contact open the same route and differ only in from_key, 1
                    // versus 2.
                    ARouter.getInstance()
                            .build("/pchat/chat_common")
                            .withInt("from_key", 1)
                            .navigation();

                } else if (id == R.id.tv_contact) {
                    ARouter.getInstance()
                            .build("/pchat/chat_common")
                            .withInt("from_key", 2)
                            .navigation();

                }
            }
        });
    }
}
