/*
 * Shows the wallet app's "My" tab: a login header with the user's UID, name, avatar and member
 * level, and a menu of rows that open other screens. refresh() reads the cached login and user
 * from CacheManager, switches the header between its logged-out and logged-in layouts, and asks
 * UserViewModel for fresh data, which the LiveData observers then write back to the cache and the
 * header. Which rows are shown, and what some of them open, depends on the integer from
 * WalletDifferent.getCode() and on WalletHelper checks. refresh() runs on view creation, on every
 * resume, and on EventBus login or logout events. The live row logs in to TCUserMgr and registers
 * first when needed.
 */
package com.bravarex.wallet.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bravarex.base.deposit.CacheManager
import com.bravarex.base.deposit.DepositLogin
import com.bravarex.base.deposit.DepositUser
import com.bravarex.base.ui.widget.CircleImageView
import com.bravarex.base.utils.PreferencesUtils
import com.bravarex.wallet.R
import com.bravarex.wallet.WalletDifferent
import com.bravarex.wallet.base.Constants
import com.bravarex.wallet.base.IApplication
import com.bravarex.wallet.deposit.activity.LoginActivity2
import com.bravarex.wallet.deposit.activity.UserActivity
import com.bravarex.wallet.deposit.event.LoginEvent
import com.bravarex.wallet.deposit.event.LogoutEvent
import com.bravarex.wallet.event.MoneyRateChangeEvent
import com.bravarex.wallet.ui.activity.AboutUsActivity
import com.bravarex.wallet.ui.activity.BluetoothActivity
import com.bravarex.wallet.ui.activity.ColdWalletActivity
import com.bravarex.wallet.ui.activity.ContactUsActivity
import com.bravarex.wallet.ui.activity.ContactsActivity
import com.bravarex.wallet.ui.activity.GameSignActivity
import com.bravarex.wallet.ui.activity.MainActivity
import com.bravarex.wallet.ui.activity.MessagesActivity
import com.bravarex.wallet.ui.activity.MyWalletsActivity
import com.bravarex.wallet.ui.activity.NewPage
import com.bravarex.wallet.ui.activity.SettingActivity
import com.bravarex.wallet.ui.activity.ShareDownloadsActivity
import com.bravarex.wallet.ui.activity.WalletActivity
import com.bravarex.wallet.ui.activity.invite.InviteActivity
import com.bravarex.wallet.ui.base.KtBaseFragment
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.utils.CoinUtils
import com.bravarex.wallet.utils.GlideUtils
import com.bravarex.wallet.utils.UpdateUtils
import com.bravarex.wallet.utils.WalletHelper
import com.bravarex.wallet.utils.WalletUrl
import com.bravarex.wallet.utils.md5Hex
import com.bravarex.wallet.vm.AppViewModel
import com.bravarex.wallet.vm.InitWalletViewModel
import com.bravarex.wallet.vm.InviteViewModel
import com.bravarex.wallet.vm.UserViewModel
import com.bravarex.zhibo.LivesActivity
import com.bravarex.zhibo.MyZhibo
import com.king.zxing.util.CodeUtils
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Handles every clicked menu row through one onClick. The fields user, login and loginState hold
 * the last state that refresh() and the observers saw.
 */
class MyFragment : KtBaseFragment(), View.OnClickListener {
    private val userViewModel: UserViewModel by inject()
    private val appViewModel: AppViewModel by inject()
    private val inviteViewModel: InviteViewModel by inject()
    private val initWalletViewModel: InitWalletViewModel by inject()
    /**
     * Last known profile, filled from the cache in refresh() and replaced by the getUser observer;
     * loginLive() reads it to build its account name.
     */
    private var user: DepositUser? = null
    /**
     * Header state flag: showLoggedOutState() sets it to 0 and showLoggedInState() to 1;
     * setLoginState() can also set it from outside.
     */
    private var loginState = 0

    companion object {
        private var TAG = "MyFragment"
        /**
         * onActivityResult compares these request codes with the incoming ones: 100 for login and
         * 101 for wallet screens, both read through the getters below.
         */
        private var LOGIN_REQUEST_CODE = 100
        private var WALLET_REQUEST_CODE = 101

        fun getLoginRequestCode(): Int {
            return LOGIN_REQUEST_CODE
        }

        fun getWalletRequestCode(): Int {
            return WALLET_REQUEST_CODE
        }

        fun getTag(): String {
            return TAG
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_my_new
    }

    private fun loadUser() {
        userViewModel.getUser()
    }

    /**
     * Cached login read by refresh(); the live, invite and sign-in rows and the header use null
     * here to mean logged out.
     */
    private var login: DepositLogin? = null
    /**
     * Rebuilds the header from the cache. The cached user is drawn at once, then loadUser() asks
     * for a fresh copy, which the getUser observer caches and draws again. When the code from
     * WalletDifferent.getCode() is 51, carUser() is also requested to fill in the member level.
     */
    fun refresh() {
        // EventBus stays registered from onStart to onDestroy, so a login or logout event can
        // arrive while no view exists; requireView() below would throw then.
        if (view == null) return
        login = CacheManager.newInstance().getLogin(context)
        if (login == null) {
            showLoggedOutState()
        } else {
            showLoggedInState()
            user = CacheManager.newInstance().getUser(
                context
            )
            if (user != null) updateUserInfo()
            // Runs even when the cache had no user, so the header is filled once the request
            // returns.
            loadUser()
            if (51 == WalletDifferent.getCode()) {
                userViewModel.carUser()
            }
        }
    }

    /**
     * Hides the phone, UID, tip and level views, shows the login prompt and puts back the default
     * avatar, so nothing from the last account stays on screen after logout.
     */
    private fun showLoggedOutState() {
        loginState = 0
        requireView().findViewById<TextView>(R.id.tv_phone).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_uid).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_my_tip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_level).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_level).visibility = View.GONE
        requireView().findViewById<CircleImageView>(R.id.iv_header)
            .setImageResource(R.mipmap.bg_header1)
    }

    /**
     * Shows only the account fields. Text, avatar and level are filled later by updateUserInfo()
     * and showLevel(), so until then they keep whatever they showed before.
     */
    private fun showLoggedInState() {
        loginState = 1
        requireView().findViewById<TextView>(R.id.tv_login).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_phone).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_uid).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_my_tip).visibility = View.VISIBLE
    }

    /**
     * Lets other code override the flag without touching the views; the next refresh() sets it
     * again from the cache.
     */
    fun setLoginState(loginState: Int) {
        this.loginState = loginState
    }

    fun getLoginState(): Int {
        return loginState
    }


    /**
     * Needs user to be non-null. Both callers check this, because with a null user the safe calls
     * would turn into the text "null".
     */
    private fun updateUserInfo() {
        // For code 51 the UID is the first 8 hex characters of the MD5 of the id string, so id
        // 1024 shows 8 hex characters rather than "1024". For every other code the raw id is
        // shown.
        if (51 == WalletDifferent.getCode()) requireView().findViewById<TextView>(R.id.tv_uid).text =
            "UID：" + md5Hex(user?.id.toString()).substring(0, 8)
        else requireView().findViewById<TextView>(R.id.tv_uid).text =
            "UID：" + user?.id.toString()
        requireView().findViewById<TextView>(R.id.tv_phone).text = user?.fullLoginUserName
        // An empty or null avatar_url falls back to the bundled header image instead of asking
        // Glide to load nothing.
        if (!TextUtils.isEmpty(user?.avatar_url)) {
            GlideUtils.loadImage(
                context,
                user?.avatar_url,
                requireView().findViewById<CircleImageView>(R.id.iv_header)
            )
        } else {
            requireView().findViewById<CircleImageView>(R.id.iv_header)
                .setImageResource(R.mipmap.bg_header1)
        }
        // Repeats the non-1 background set in configWallets() and also turns the phone and UID
        // text white on it. isAdded protects the resources lookup when an observer fires late.
        if (1 != WalletDifferent.getCode() && isAdded) {
            requireView().findViewById<View>(R.id.v_top).setBackgroundResource(R.mipmap.bg_my_w)
            requireView().findViewById<TextView>(R.id.tv_phone).setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_uid).setTextColor(resources.getColor(R.color.white))
        }
        // 保存录播用户信息
        PreferencesUtils.putString(
            activity,
            MyZhibo.KEY_HEADPIC,
            user?.avatar_url
        )
        // The avatar and username are stored under MyZhibo keys so the live module can read this
        // user's details later.
        PreferencesUtils.putString(
            activity,
            MyZhibo.KEY_NICKNAME,
            user?.username
        )
    }

    /**
     * Called only from the carUser observer, for miner_level values 1 to 3; it makes the level
     * icon and label visible, which showLoggedOutState() hides again.
     */
    fun showLevel(levelName: String, image: Int) {
        requireView().findViewById<ImageView>(R.id.iv_level).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_level).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_level).text = levelName
        requireView().findViewById<ImageView>(R.id.iv_level).setImageResource(image)
    }

    /**
     * The order matters: initObserver() must attach the observers before refresh() fires its first
     * requests, and configWallets() must set row visibility before the header is drawn.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initObserver()
        configWallets()

        refresh()
    }

    /**
     * Applies the per-variant layout once per view. Every branch checks the code from
     * WalletDifferent.getCode() or a WalletHelper predicate and only changes text, visibility or
     * background.
     */
    override fun configWallets() {
        super.configWallets()
        // Label of the wallet row: fixed strings for codes 44 and 60, the my_wallet resource
        // otherwise. Codes 44 and 60 also open WalletActivity instead of MyWalletsActivity in
        // onClick.
        if (44 == WalletDifferent.getCode()) requireView().findViewById<TextView>(R.id.tv_manage_wallet).text =
            "钱包" else if (60 == WalletDifferent.getCode()) requireView().findViewById<TextView>(R.id.tv_manage_wallet).text =
            "我的钱包" else requireView().findViewById<TextView>(R.id.tv_manage_wallet).text =
            getString(R.string.my_wallet)
        // Codes 24 and 42 hide both the share row and the sign-in row.
        if (24 == WalletDifferent.getCode() || 42 == WalletDifferent.getCode()) {
            requireView().findViewById<TextView>(R.id.tv_share).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.ctl_sign_in).visibility = View.GONE
        }
        // The otherWallet row is visible only for code 2; it opens an H5 page from
        // WalletUrl.getSuocangUrl().
        if (2 == WalletDifferent.getCode()) {
            requireView().findViewById<TextView>(R.id.otherWallet).visibility = View.VISIBLE
        } else requireView().findViewById<TextView>(R.id.otherWallet).visibility = View.GONE
        if (1 != WalletDifferent.getCode()) {
            requireView().findViewById<View>(R.id.v_top).setBackgroundResource(R.mipmap.bg_my_w)
        }
        // The login header is shown only when WalletHelper.isSupportedType() is true. Inside it,
        // code 1 makes tv_mytv INVISIBLE, which keeps its space, while every other code uses GONE,
        // which removes it.
        if (WalletHelper.isSupportedType()) {
            if (1 == WalletDifferent.getCode()) {
                requireView().findViewById<ConstraintLayout>(R.id.ctl_top).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_login).text =
                    getString(R.string.click_login)
                requireView().findViewById<TextView>(R.id.tv_mytv).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.ctl_top).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_login).text =
                    getString(R.string.click_login)
                requireView().findViewById<TextView>(R.id.tv_mytv).visibility = View.GONE
            }
        } else requireView().findViewById<ConstraintLayout>(R.id.ctl_top).visibility = View.GONE
        // Code 42 also hides the wallet row, though the row still gets its label above.
        if (WalletDifferent.getCode() == 42) {
            requireView().findViewById<TextView>(R.id.tv_manage_wallet).visibility =
                View.GONE
        }
        // The invite row is only ever made visible here; the layout decides its default state for
        // every other type.
        if (WalletHelper.isType1Or42Or51Or52()) {
            requireView().findViewById<ConstraintLayout>(R.id.ctl_manage_invite).visibility =
                View.VISIBLE
        }
        if (WalletHelper.isType1Or44()) {
            requireView().findViewById<LinearLayout>(R.id.ll_live).visibility = View.GONE
        }
        if (WalletHelper.isPrimaryType()) {
            requireView().findViewById<TextView>(R.id.tv_cold_wallet).visibility = View.VISIBLE
        }
    }

    /**
     * Suppresses the lint warning on the concatenated version label; the text becomes "v" plus the
     * version name, for example "v2.3.1".
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        requireView().findViewById<TextView>(R.id.tv_check_update).text =
            "v" + AppUtils.getVersionName(context)
    }

    /**
     * Every row points at this fragment, so onClick tells them apart by view id. Rows hidden by
     * configWallets() still get a listener.
     */
    override fun initListener() {
        super.initListener()
        requireView().findViewById<TextView>(R.id.tv_game_sign).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.ctl_manage_contacts)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_manage_wallet)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.ctl_manage_message)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_check_update)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.ctl_manage_invite)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_about).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.ctl_top).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_bluetooth).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.ctl_sign_in).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.otherWallet).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_setting).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_contactus).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_live).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_cold_wallet).setOnClickListener(this)
    }

    override fun initObserver() {
        super.initObserver()

        // A successful load replaces the field, writes through to CacheManager so the next
        // refresh() starts from it, and redraws the header. A failure shows the error in a Toast.
        // A success without data changes nothing.
        userViewModel.getUser.observe(viewLifecycleOwner, Observer {
            if (it.isSucceed()) {
                it.data()?.let {
                    user = it
                    CacheManager.newInstance().putUser(context, user)
                    updateUserInfo()
                }
            } else {
                Toast.makeText(requireActivity(), it.error(), Toast.LENGTH_SHORT).show()
            }
        })

        // Fires after the update check row calls getUpdate(). The dialog goes through UpdateUtils
        // using childFragmentManager; the final false is passed as given.
        appViewModel.getUpdateLiveData().observe(viewLifecycleOwner, Observer {
            if (it.isSucceed()) {
                it.data()?.let {
                    UpdateUtils.getInstance().showUpdateDialog(
                        it,
                        childFragmentManager,
                        activity,
                        false
                    )
                }
            } else {
                Toast.makeText(requireActivity(), it.error(), Toast.LENGTH_SHORT).show()
            }
        })

        // dismiss() first ends the loading indicator started by the invite click, whatever the
        // result.
        inviteViewModel.getInviteInfo.observe(viewLifecycleOwner, Observer {
            dismiss()
            if (it.isSucceed()) {
                it.data()?.let {
                    val inviteUrl = it.invite_url
                    val inviteCode = it.invite_code
                    // 显示二维码
                    val dialog = Dialog(context!!, android.R.style.Theme_Translucent_NoTitleBar)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.activity_invite_share_qr)
                    dialog.setCancelable(true)

                    val ivInviteShareQr = dialog.findViewById<ImageView>(R.id.iv_invite_share_qr)
                    // The QR bitmap is built only for a non-empty invite URL at size 186;
                    // otherwise the image view keeps its layout default while the code text is
                    // still set.
                    if (!TextUtils.isEmpty(inviteUrl)) {
                        val qrcode =
                            CodeUtils.createQRCode(
                                inviteUrl,
                                186
                            )
                        ivInviteShareQr.setImageBitmap(qrcode)
                    }
                    dialog.findViewById<TextView>(R.id.tv_invite_share_code).text = inviteCode
                    val tvInviteShareQrTip =
                        dialog.findViewById<TextView>(R.id.tv_invite_share_qr_tip)
                    tvInviteShareQrTip.text =
                        getString(R.string.invite_share_qr_tip1, getString(R.string.app_name))
                    dialog.findViewById<ImageView>(R.id.iv_invite_shareqr_back).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            } else {
                Toast.makeText(requireActivity(), it.error(), Toast.LENGTH_SHORT).show()
            }
        })

        // Only requested when the code is 51. driver_status is saved to preferences before the
        // level is shown, and any miner_level other than 1, 2 or 3 leaves the level views as they
        // were.
        userViewModel.carUser.observe(viewLifecycleOwner, Observer {
            if (it.isSucceed()) {
                it.data()?.let {
                    // 保存司机状态
                    PreferencesUtils.putInt(context, "driver_status", it.driver_status)
                    if (it.miner_level == 1) {
                        showLevel("黄金会员", R.mipmap.ic_level_hj)
                    } else if (it.miner_level == 2) {
                        showLevel("铂金会员", R.mipmap.ic_level_bj)
                    } else if (it.miner_level == 3) {
                        showLevel("钻石会员", R.mipmap.ic_level_zs)
                    }
                }
            } else {
                Toast.makeText(requireActivity(), it.error(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onClick(v: View?) {
        // 避免重复点击
        if (AppUtils.isFastClick(1000)) {
            return
        }
        when (v?.id) {
            R.id.tv_game_sign -> {
                requireActivity().startActivity<GameSignActivity>()
            }
            R.id.ctl_manage_contacts -> {
                // Sets the shared counter Constants.counter to 3 before opening contacts; this
                // fragment never reads it.
                Constants.counter = 3
                context?.let {
                    ContactsActivity.launch(it)
                }
            }
            R.id.tv_manage_wallet -> {
                if (WalletDifferent.getCode() != 44 && WalletDifferent.getCode() != 60) requireActivity().startActivity<MyWalletsActivity>() else requireActivity().startActivity<WalletActivity>()
            }
            R.id.ctl_manage_message -> {
                requireActivity().startActivity<MessagesActivity>()
            }
            R.id.ll_live -> {
                // The live row needs a cached login, otherwise it opens the login screen;
                // loginLive() also returns silently if no user profile is loaded yet.
                if (login != null) {
                    loginLive()
                } else WalletHelper.openLogin(context)
            }
            R.id.tv_share -> {
                requireActivity().startActivity<ShareDownloadsActivity>()
            }
            R.id.ll_check_update -> {
                // The result arrives in the getUpdateLiveData observer, which shows the update
                // dialog or an error Toast.
                appViewModel.getUpdate(1, WalletDifferent.getCode().toString())
            }
            R.id.ctl_manage_invite -> {
                if (login != null) {
                    // For the types that WalletHelper.isType42Or51Or60() accepts, the invite data
                    // is fetched and shown in a QR dialog here; the other types open
                    // InviteActivity.
                    if (WalletHelper.isType42Or51Or60()) {
                        showLoading()
                        inviteViewModel.getInviteInfo()
                    } else {
                        requireActivity().startActivity<InviteActivity>()
                    }
                } else {
                    WalletHelper.openLogin(context)
                }
            }
            R.id.tv_about -> {
                requireActivity().startActivity<AboutUsActivity>()
            }
            R.id.ctl_top -> {
                // The header opens the login screen when logged out and the profile screen when
                // logged in.
                if (login == null) requireActivity().startActivity<LoginActivity2>() else requireActivity().startActivity<UserActivity>()
            }
            R.id.tv_bluetooth -> {
                requireActivity().startActivity<BluetoothActivity>()
            }
            R.id.ctl_sign_in -> {
                if (login != null) {
                    // The sign-in URL is read from the shared "sign_url" preference; when it is
                    // empty the click does nothing.
                    val signUrl = PreferencesUtils.getString(IApplication.context, "sign_url")
                    if (!TextUtils.isEmpty(signUrl)) {
                        val bundle = Bundle()
                        bundle.putString("h5_url", signUrl)
                        bundle.putString("name", getString(R.string.my_sign_in_tip))
                        NewPage.open("/wallet/h5", bundle)
                    }
                } else {
                    WalletHelper.openLogin(context)
                }
            }
            R.id.otherWallet -> {
                val bundle = Bundle()
                bundle.putString("h5_url", WalletUrl.getSuocangUrl())
                NewPage.open("/wallet/h5", bundle)
            }
            R.id.tv_setting -> {
                requireActivity().startActivity<SettingActivity>()
            }
            R.id.tv_contactus -> requireActivity().startActivity<ContactUsActivity>()
            R.id.tv_cold_wallet -> requireActivity().startActivity<ColdWalletActivity>()
        }
    }

    /**
     * Logs in to TCUserMgr with the name "bqbx" plus the account suffix and the user id as second
     * argument. Failure code 620 leads to register then a second login; any other failure shows a
     * network Toast. Each path ends with dismiss() on the UI thread, except a register reply whose
     * code is not SUCCESS_CODE. On success the name and id are saved under MyZhibo keys and
     * LivesActivity opens.
     */
    private fun loginLive() {
        // Copies the field into a non-null local so the nested callbacks use the profile taken at
        // click time, even if refresh() replaces the field meanwhile.
        val user = user ?: return
        showLoading()
        val instance = TCUserMgr.getInstance()
        val username = "bqbx" + getAccountSuffix(user)
        val id = user.id
        instance.login(username, id.toString(), object : TCHTTPMgr.Callback {
            override fun onSuccess(data: JSONObject) {
                // The TCHTTPMgr callbacks run through runOnUiThread before touching views or
                // Toasts, because they may not arrive on the main thread.
                requireActivity().runOnUiThread {
                    dismiss()
                    // 数据缓存
                    PreferencesUtils.putString(
                        activity,
                        MyZhibo.KEY_USERID,
                        username
                    )
                    PreferencesUtils.putString(
                        activity,
                        MyZhibo.KEY_UID,
                        user.id.toString()
                    )
                    requireActivity().startActivity<LivesActivity>()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                // Only 620 starts a registration; with this id and name, register and the second
                // login use the same arguments as the first attempt.
                if (code == 620) {
                    instance.register(username, user.id.toString(), object : TCHTTPMgr.Callback {
                        override fun onSuccess(data: JSONObject) {
                            // The register callback checks the JSON "code" field, defaulting to 0
                            // when it is missing, and logs in again only when it equals
                            // TCHTTPMgr.SUCCESS_CODE.
                            val code = data.optInt("code", 0)
                            if (code == TCHTTPMgr.SUCCESS_CODE) {
                                instance.login(
                                    username, user.id.toString(),
                                    object : TCHTTPMgr.Callback {
                                        override fun onSuccess(data: JSONObject) {
                                            requireActivity().runOnUiThread {
                                                dismiss()
                                                PreferencesUtils.putString(
                                                    activity,
                                                    MyZhibo.KEY_USERID,
                                                    username
                                                )
                                                PreferencesUtils.putString(
                                                    activity,
                                                    MyZhibo.KEY_UID,
                                                    user.id.toString()
                                                )
                                                requireActivity().startActivity<LivesActivity>()
                                            }
                                        }

                                        override fun onFailure(code: Int, msg: String) {
                                            requireActivity().runOnUiThread {
                                                dismiss()
                                                Toast.makeText(
                                                    requireActivity(),
                                                    "登录失败！",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    })
                            }
                        }

                        override fun onFailure(code: Int, msg: String) {
                            requireActivity().runOnUiThread {
                                dismiss()
                                Toast.makeText(
                                    requireActivity(),
                                    "注册失败 ：$msg",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
                } else {
                    requireActivity().runOnUiThread {
                        dismiss()
                        Toast.makeText(requireActivity(), "网络异常~", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        })
    }

    /**
     * Phone accounts use the last four characters of the mobile, so a number ending in 5678 gives
     * the name "bqbx5678". Email accounts use the part before the first '@'. dropLastWhile only
     * removes empty trailing pieces, so first() still returns the local part.
     */
    private fun getAccountSuffix(user: DepositUser): String {
        if (user.isPhoneLogin) {
            val start = user.mobile.length - 4
            return user.mobile.substring(start)
        } else {
            val list = user.email.split("@".toRegex())
            val result = list.dropLastWhile { it.isEmpty() }
            return result.first()
        }
    }

    /**
     * Registration is checked first because onStart runs again each time the fragment becomes
     * visible, and EventBus rejects a second registration of the same subscriber.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Redraws the header on every resume so a login, logout or profile edit done in another
     * activity shows when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * Unregisters in onDestroy, not onStop, so the fragment keeps receiving login and logout
     * events while hidden; refresh() guards against a missing view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for either request code starts MainActivity with NEW_TASK and CLEAR_TASK,
        // which clears the back stack, this fragment's activity included, and rebuilds the app
        // from a new root.
        if (requestCode == getLoginRequestCode() && resultCode == Activity.RESULT_OK) {
            val mainActivity = Intent(activity, MainActivity::class.java)
            mainActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(mainActivity)
        } else if (requestCode == getWalletRequestCode() && resultCode == Activity.RESULT_OK) {
            val mainActivity = Intent(activity, MainActivity::class.java)
            mainActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(mainActivity)
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so refresh() can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoneyRateChangeEvent(event: MoneyRateChangeEvent) {
        CoinUtils.getMoneySign()
    }
}
