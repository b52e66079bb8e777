package com.bravarex.zhibo

import android.content.Context
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr

/** Live module start-up: hands the application context to the live-login manager; holds the live user's pref keys. */
class MyZhibo(private val context: Context) {

    fun initzhibo() {
        TCUserMgr.getInstance().initContext(context.applicationContext)
    }

    companion object {
        const val KEY_USERID = "zhibo_user_id"
        const val KEY_UID = "zhibo_uid"
        const val KEY_NICKNAME = "zhibo_nickname"
        const val KEY_HEADPIC = "zhibo_headpic"
    }
}
