/*
 * Payment confirmation dialog that shows the price and unit in a prompt with the price
 * highlighted, and collects a six-character password. onCreate sets the layout before initView and
 * initEvent, because both look up views in it. Confirm hands the password to PayPasswordListener
 * and closes the dialog; any other length keeps it open and shows a toast.
 */
package com.bravarex.zhibo.popwindow

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.bravarex.base.ui.widget.IntervalStyleEditText
import com.bravarex.zhibo.R

class LivePayDialog(context: Context, theme: Int, _price:Float, _unit:String, _passwordListener: PayPasswordListener)
    : Dialog(context, theme){

    private val passwordListener: PayPasswordListener = _passwordListener
    private val price: Float = _price
    private val unit: String = _unit

    private fun initEvent() {
        findViewById<AppCompatButton>(R.id.btn_pay_cancel).setOnClickListener { dismiss() }
        findViewById<AppCompatButton>(R.id.btn_pay_confirm_operation).setOnClickListener {
            // The password must be exactly 6 characters; with 5, for example, the toast shows and
            // the listener is not called.
            if(findViewById<IntervalStyleEditText>(R.id.et_pay_password).contentText.length!=6){
                Toast.makeText(context,"请输入支付密码",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            passwordListener.onInput(findViewById<IntervalStyleEditText>(R.id.et_pay_password).contentText)
            dismiss()
        }
    }

    private fun initView() {
        // Both spans start at index 4, so the prompt must put the price right after four
        // characters. For example, price 12.5 renders as "12.5" and the spans cover indices 4 to
        // 8; price 10 renders as "10.0".
        val content = context.resources.getString(R.string.live_ask_pay_prompt,price.toString(),unit)
        val style = SpannableStringBuilder(content)
        val color = Color.parseColor("#FF264AFF")
        //设置字体前景色
        style.setSpan(ForegroundColorSpan(color),4, 4+price.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置字体大小 dp
        style.setSpan(AbsoluteSizeSpan(20,true),4, 4+price.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AppCompatTextView>(R.id.tv_pay_info).text = style
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_pay_popwindow)
        initView()
        initEvent()
    }

    /**
     * Receives the entered password only after the length check passes, just before the dialog
     * closes.
     */
    interface PayPasswordListener {
        fun onInput(password: String)
    }
}
