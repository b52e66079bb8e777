package com.bravarex.wallet.manager

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.bravarex.wallet.pay.WxPayInfo
import org.greenrobot.eventbus.EventBus

// Payment stand-in: no payment provider is joined to this build, so every order answers "not paid".

/** WeChat pay: answers WxPayEvent(-2), not paid. */
fun wxPay(activity: Activity, info: WxPayInfo?) {
    EventBus.getDefault().post(WxPayEvent(-2))
}

/** Alipay: answers the handler with an Alipay-shaped result map, resultStatus 6001 (not paid). */
fun aliPay(activity: Activity, orderInfo: String?, handler: Handler, what: Int) {
    Thread {
        val result = mapOf("resultStatus" to "6001", "result" to "", "memo" to "未支付")
        handler.sendMessage(Message.obtain(handler, what, result))
    }.start()
}
