package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.bravarex.wallet.event.CaptureEvent
import org.greenrobot.eventbus.EventBus

/** QR scanner screen: the scanned (or typed) text goes back to the requester as a CaptureEvent. */
class CaptureCustomActivity : AppCompatActivity() {

    companion object {
        /** Event type of a scan result. */
        val typeResult: Int = 1
        /** Request code of the wallet home's scan. */
        val requestHome: Int = 1001
        /** Request code of a web page's scan (the default when no request code is sent). */
        val scanRequestCode: Int = 1002
        /** Extra key carrying the request code. */
        val keyRequestCode: String = "request_code"
        const val TYPE = "type"
        const val NORMAL_TYPE = "0"
        const val SCAN_TYPE = 1
    }

    private var requestCode = scanRequestCode
    private var type: String? = NORMAL_TYPE
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestCode = intent.getIntExtra(keyRequestCode, scanRequestCode)
        type = intent.getStringExtra(TYPE) ?: NORMAL_TYPE
        val column = SimpleScreen.build(this, "扫一扫")
        input = EditText(this)
        input.hint = "二维码内容"
        column.addView(input)
        val ok = Button(this)
        ok.text = "确定"
        ok.setOnClickListener { onScanResult(input.text.toString()) }
        column.addView(ok)
    }

    /** Hands a decoded text back to whoever asked for the scan, then closes the scanner. */
    fun onScanResult(text: String?) {
        val value = text ?: return
        if (TextUtils.isEmpty(value)) return
        EventBus.getDefault().post(CaptureEvent(typeResult, value, requestCode))
        finish()
    }
}
