/*
 * Boots the whole app process. On creation it registers dependency modules with Koin, then
 * initializes networking, logging, the local database, push, share keys, live streaming, routing,
 * chat and fingerprint payment, in that order. The integer from WalletDifferent.getCode() drives
 * every variant-specific step: it picks extra Koin modules, the share key set in initShare and a
 * share URL written into AppConfig by reflection. The companion holds the static instance and
 * application context that initJpush and other code read, plus the variant code constants compared
 * against getCode().
 */
package com.bravarex.wallet.base

import android.content.Context
import android.os.Build
import android.os.StrictMode
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import cn.finalteam.okhttpfinal.OkHttpFinal
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.fuzamei.componentservice.config.AppConfig
import com.bravarex.base.BaseApplication
import com.bravarex.call.net.callModules
import com.bravarex.chat33.core.Chat33
import com.bravarex.chat33.di.Injectors
import com.bravarex.wallet.WalletDifferent
import com.bravarex.wallet.di.appModule
import com.bravarex.wallet.di.httpBaseModules
import com.bravarex.wallet.utils.AppkeyUtils
import com.bravarex.wallet.utils.FingerPayHelp
import com.bravarex.zhibo.MyZhibo
import com.bravarex.zhibo.di.zbModules
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.soter.wrapper.SoterWrapperApi
import com.tencent.soter.wrapper.wrap_task.InitializeParam
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.litepal.LitePal

class IApplication : BaseApplication() {
    /**
     * MultiDex.install runs right after the base context is attached and before onCreate, so
     * classes in secondary dex files can load during the rest of startup.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Both statics are filled before any other init step, so helpers called below, such as
        // initJpush reading context, see non-null values; before this line they are null.
        instance = this
        context = applicationContext
        startKoin {
            androidContext(this@IApplication)
            modules(httpBaseModules)
            modules(appModule)
            modules(zbModules)
            // Call modules are loaded only for variant code 44 (APPTYPE_COC), so no other variant
            // gets those definitions in Koin.
            if (WalletDifferent.getCode() == APPTYPE_COC) {
                modules(callModules)
            }
        }
        initOkHttpFinal() // 初始化okhttp
        Logger.addLogAdapter(AndroidLogAdapter())
        initDB()
        initJpush()
        initShare()
        Utils.init(this)
        MyZhibo(this).initzhibo() // 直播
        // On API 24 and up, a builder with no detect calls yields a VmPolicy with no checks
        // enabled, which replaces whatever VM policy was active.
        if (Build.VERSION.SDK_INT >= 24) {// 设置默认的 VmPolicy
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        ARouter.init(this)
        Chat33.init(this, false)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        Injectors.init()

        // The same code chooses the branch here and in initShare. For example, code 17
        // (APPTYPE_BN) ran initAppSet27 earlier and gets the second URL here, while codes with no
        // branch keep AppConfig's existing value. Only reads made after this point see the new
        // value.
        if (WalletDifferent.getCode() == APPTYPE_SQ) {
            modifyChat("APP_SHARE_URL", "https://d.share-one.example")
        } else if (WalletDifferent.getCode() == APPTYPE_BN) {
            modifyChat("APP_SHARE_URL", "https://d.share-two.example")
        }else if (WalletDifferent.getCode() == APPTYPE_ZYC) {
            modifyChat("APP_SHARE_URL", "https://d.share-three.example")
        }
        // The scene value is passed to Soter as given, and the empty callback ignores the init
        // result.
        val param = InitializeParam.InitializeParamBuilder().setScenes(100).build()
        SoterWrapperApi.init(this, { }, param)
        FingerPayHelp.init(this)
    }

    private fun initDB() {
        LitePal.initialize(this)
    }

    private fun initJpush() {
        JPushInterface.setDebugMode(false) // 设置开启日志,发布时请关闭日志
        // This reads the companion context, so it must run after onCreate assigns it.
        JPushInterface.init(context) // 初始化 JPush
    }

    /**
     * Debug mode is switched on in this configuration, and the built configuration goes to the
     * single OkHttpFinal instance.
     */
    private fun initOkHttpFinal() {
        val builder = OkHttpFinalConfiguration.Builder()
                .setDebug(true)
        OkHttpFinal.getInstance().init(builder.build())
    }

    /**
     * Maps each variant code to one AppkeyUtils key set. The when has no else branch, so codes not
     * listed, such as 44 or 42, initialize no share keys. APPTYPE_P also equals 1, so it selects
     * the same set as APPTYPE_SQ.
     */
    private fun initShare() {
        when (WalletDifferent.getCode()) {
            APPTYPE_SQ ->
                AppkeyUtils.initAppSet29(this)

            APPTYPE_GD ->
                AppkeyUtils.initAppSet19(this)

            APPTYPE_W ->
                AppkeyUtils.initAppSet5(this)

            APPTYPE_MCSS ->
                AppkeyUtils.initAppSet3(this)

            APPTYPE_BECC ->
                AppkeyUtils.initAppSet11(this)

            APPTYPE_TS ->
                AppkeyUtils.initAppSet4(this)

            APPTYPE_STO ->
                AppkeyUtils.initAppSet1(this)

            APPTYPE_IMBACK ->
                AppkeyUtils.initAppSet9(this)

            APPTYPE_GBT ->
                AppkeyUtils.initAppSet12(this)

            APPTYPE_SFT ->
                AppkeyUtils.initAppSet13(this)

            APPTYPE_CPF ->
                AppkeyUtils.initAppSet16(this)

            APPTYPE_HL ->
                AppkeyUtils.initAppSet21(this)

            APPTYPE_MBT ->
                AppkeyUtils.initAppSet10(this)

            APPTYPE_BN ->
                AppkeyUtils.initAppSet27(this)

            APPTYPE_M ->
                AppkeyUtils.initAppSet25(this)

            APPTYPE_BLH ->
                AppkeyUtils.initAppSet26(this)

            APPTYPE_KTOKEN ->
                AppkeyUtils.initAppSet23(this)

            APPTYPE_MAYI ->
                AppkeyUtils.initAppSet22(this)

            APPTYPE_ZEUS ->
                AppkeyUtils.initAppSet2(this)

            APPTYPE_SUM ->
                AppkeyUtils.initAppSet30(this)

            APPTYPE_TIX ->
                AppkeyUtils.initAppSet24(this)

            APPTYPE_BAVALA ->
                AppkeyUtils.initAppSet8(this)

            APPTYPE_BBH ->
                AppkeyUtils.initAppSet17(this)

            APPTYPE_CIC ->
                AppkeyUtils.initAppSet14(this)

            APPTYPE_POKER ->
                AppkeyUtils.initAppSet28(this)

            APPTYPE_SLT ->
                AppkeyUtils.initAppSet32(this)

            APPTYPE_HYS ->
                AppkeyUtils.initAppSet15(this)

            APPTYPE_CK ->
                AppkeyUtils.initAppSet33(this)

            APPTYPE_SEC ->
                AppkeyUtils.initAppSet34(this)

            APPTYPE_HDC ->
                AppkeyUtils.initAppSet20(this)

            APPTYPE_ZYC ->
                AppkeyUtils.initAppSet7(this)

            APPTYPE_AIS ->
                AppkeyUtils.initAppSet31(this)
        }
    }

    /**
     * Overwrites a declared static field of AppConfig by name through reflection. Any failure,
     * such as a missing field name, is printed and swallowed, so startup continues with the old
     * value.
     */
    private fun modifyChat(name: String, value: Any) {
        try {
            val cls = AppConfig::class.java
            val field = cls.getDeclaredField(name)
            field.isAccessible = true
            // The indexed set calls Field.set(cls, value); for a static field the target object is
            // ignored, so passing the Class works.
            field[cls] = value
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * Runs once when IApplication is class-initialized, before any instance exists, so vector
         * resources are enabled for all later inflation.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * The getter is synchronized, and the private setter means only this class assigns the
         * value, which onCreate does.
         */
        @JvmStatic
        var instance: IApplication? = null
            @Synchronized get
            private set            // 系统 上下文
        @JvmStatic
        var context: Context? = null
            private set

        /**
         * These are variant codes compared against WalletDifferent.getCode(). The values are not
         * consecutive, and some are used by no branch in this class.
         */
        const val APPTYPE_P = 1
        const val APPTYPE_SQ = 1
        const val APPTYPE_GD = 2
        const val APPTYPE_W = 3
        const val APPTYPE_STO = 4
        const val APPTYPE_GM = 42
        const val APPTYPE_ECO = 41
        const val APPTYPE_TS = 10
        const val APPTYPE_IMBACK = 9
        const val APPTYPE_GMQ = 7
        const val APPTYPE_MCSS = 19
        const val APPTYPE_BN = 17
        const val APPTYPE_BEST = 47
        const val APPTYPE_BECC = 11
        const val APPTYPE_GBT = 12
        const val APPTYPE_SFT = 13
        const val APPTYPE_CPF = 14
        const val APPTYPE_HL = 15
        const val APPTYPE_MBT = 16
        const val APPTYPE_M = 25
        const val APPTYPE_BLH = 27
        const val APPTYPE_KTOKEN = 21
        const val APPTYPE_TIX = 23
        const val APPTYPE_MAYI = 22
        const val APPTYPE_ZEUS = 36
        const val APPTYPE_SUM = 34
        const val APPTYPE_CK = 30
        const val APPTYPE_POKER = 38
        const val APPTYPE_BAVALA = 26
        const val APPTYPE_CIC = 24
        const val APPTYPE_BBH = 20
        const val APPTYPE_HDC = 54
        const val APPTYPE_HI = 45
        const val APPTYPE_COC = 44
        const val APPTYPE_ZYC = 52
        const val APPTYPE_LELE = 53
        const val APPTYPE_AIS = 29
        const val APPTYPE_DCBANK = 51
        const val APPTYPE_RHC = 49
        const val APPTYPE_SELL = 48
        const val APPTYPE_SLT = 35
        const val APPTYPE_HYS = 31
        const val APPTYPE_SEC = 33
        const val APPTYPE_ZZY = 60
        const val APPTYPE_MC = 61
        const val APPTYPE_DOM = 62
        const val APPTYPE_DCNEW = 63
        const val APPTYPE_GWA = 64
        const val APPTYPE_GE = 65
        const val APPTYPE_CSLA = 67
        const val APPTYPE_FISU = 68
        const val APPTYPE_BMLSY = 58
        const val APPTYPE_SNOWFLAKE = 57

    }

}
