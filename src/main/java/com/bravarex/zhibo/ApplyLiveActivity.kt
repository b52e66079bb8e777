/*
 * Screen where a user applies for a live stream by uploading a cover, entering a name, picking a
 * category and a duration in hours, and then submitting through LiveViewModel. onCreate runs
 * initView, initData and initEvent in that order: initData observes the view model's LiveData
 * streams and requests categories and the charge, and initEvent wires the clicks. Mutable fields
 * carry state between the observers, the pickers and the submit handler. A cover goes from
 * PictureSelector through onActivityResult to uploadCoverImg, and its URL comes back through
 * uploadData; the submitted price is twice the amount showChargeInfo derives.
 */
package com.bravarex.zhibo

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fuzamei.common.utils.ScreenUtils
import com.bravarex.base.BaseApplication
import com.bravarex.base.deposit.CacheManager
import com.bravarex.wallet.ui.base.BasesActivity
import com.bravarex.zhibo.popwindow.ChoosePopWindow
import com.bravarex.zhibo.popwindow.CustomPopWindow
import com.bravarex.zhibo.popwindow.SketchPopWindow
import com.bravarex.zhibo.utils.GlideEngine
import com.bravarex.zhibo.vm.LiveViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import org.koin.android.ext.android.inject
import java.io.File
import java.math.BigDecimal

class ApplyLiveActivity : BasesActivity() {

    private val liveViewModel: LiveViewModel by inject()
    private var sketchPopWindow: SketchPopWindow? = null
    /**
     * Filled only by the liveCategories observer and empty until then; typePosition indexes into
     * it.
     */
    val typeList = arrayListOf<LiveCategory>()
    /**
     * Hour options for the duration picker; timePosition indexes into it.
     */
    val timeList = listOf<Int>(1, 2, 3, 4, 5)
    var typePosition: Int = 0
    var timePosition = 0
    /**
     * Stays empty until a cover upload succeeds; its emptiness drives checkParam and what a tap on
     * the cover does.
     */
    var coverUrl = ""
    /**
     * Null until liveChargeData succeeds; checkParam refuses to submit while it is null.
     */
    private var liveCharge: LiveCharge? = null
    /**
     * Hours times unit price, set by showChargeInfo; stays 0 until a charge has loaded and a
     * duration has been chosen.
     */
    private var cashAmount = 0f

    /**
     * Whitespace-only text counts as blank; on blank it shows the message and returns false.
     */
    private fun checkBlank(text: String, message: String): Boolean {
        if (text.isBlank()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Runs the field checks in order and stops at the first blank one, so at most one field
     * message appears. The liveCharge check runs regardless of that result, so it can add a second
     * toast, and it requests the charge again.
     */
    private fun checkParam(): Boolean {
        var res = checkBlank(coverUrl, "请上传直播间封面")
        if (res) {
            res = checkBlank(findViewById<EditText>(R.id.live_input_name).text.toString().trim(), "请输入直播间名称")
        }

        if (res) {
            // Checks the label text rather than typePosition, because typePosition is 0 even
            // before anything is chosen.
            res = checkBlank(findViewById<TextView>(R.id.live_input_type).text.toString(), "请选择直播分类")
        }
        if (res) {
            res = checkBlank(findViewById<TextView>(R.id.live_input_total_time).text.toString(), "请选择直播时长")
        }
        if (liveCharge == null) {
            res = false
            Toast.makeText(this, "直播手续费获取失败", Toast.LENGTH_SHORT).show()
            liveViewModel.applyLiveCharge()
        }
        return res
    }

    private fun initEvent() {
        findViewById<Toolbar>(R.id.apply_toolbar).setNavigationOnClickListener {
            finish()
        }

        // The popup is built once and reused. It sits 30dp from the right and 25dp below the top
        // of the cover's on-screen position.
        findViewById<AppCompatImageView>(R.id.iv_live_cover_rule).setOnClickListener {
            if (sketchPopWindow == null) {
                sketchPopWindow = SketchPopWindow(this, R.layout.live_sketch_popwindow)
            }
            val rect = IntArray(2)
            findViewById<AppCompatImageView>(R.id.iv_live_cover).getLocationOnScreen(rect)
            sketchPopWindow?.showAtLocation(findViewById<View>(R.id.iv_live_cover_rule), Gravity.RIGHT or Gravity.TOP, ScreenUtils.dp2Px(30f), rect[1] + ScreenUtils.dp2Px(25f))
        }

        // The picker opens on the current index; its callback stores the new index and copies that
        // category's name into the label.
        findViewById<AppCompatTextView>(R.id.live_input_type).setOnClickListener {
            val typePopWindow = ChoosePopWindow(this, "直播分类", typePosition, typeList.map { it.name }) {
                typePosition = it
                findViewById<TextView>(R.id.live_input_type).text = typeList[it].name
            }
            typePopWindow.showAtLocation(findViewById<View>(R.id.live_input_type), Gravity.BOTTOM, 0, 0)
        }

        findViewById<AppCompatTextView>(R.id.live_input_total_time).setOnClickListener {
            // Picking a duration recomputes and redisplays the charge.
            val timePopWindow = ChoosePopWindow(this, "直播时长", timePosition, timeList.map { "${it}小时" }) {
                timePosition = it
                findViewById<TextView>(R.id.live_input_total_time).text = "${timeList[it]}小时"
                showChargeInfo()
            }
            timePopWindow.showAtLocation(findViewById<View>(R.id.live_input_total_time), Gravity.BOTTOM, 0, 0)
        }

        // With no cover, the source chooser opens directly; otherwise a one-item menu appears
        // first, and its callback ignores the index and opens the chooser.
        findViewById<AppCompatImageView>(R.id.iv_live_cover).setOnClickListener {
            if (TextUtils.isEmpty(coverUrl)) {
                updateCover()
            } else {
                CustomPopWindow(this, listOf("更换封面")) {
                    updateCover()
                }.showAtLocation(findViewById<View>(R.id.iv_live_cover), Gravity.BOTTOM, 0, 0)
            }
        }

        findViewById<AppCompatButton>(R.id.btn_live_confirm).setOnClickListener {
            if (checkParam()) {
                // With no login, applyId falls back to 0.
                val user = CacheManager.newInstance().getLogin(BaseApplication.CONTEXT)
                liveViewModel.applyLive(LiveAppParam().apply {
                    title = findViewById<EditText>(R.id.live_input_name).text.toString().trim()
                    cover = coverUrl
                    // Safe to index because checkParam required a category label, which is only
                    // set by the picker callback.
                    categoryId = typeList[typePosition].id
                    // Hours to seconds, as a Long because of the toLong on 60; for example 3 gives
                    // 3*60*60 = 10800.
                    duration = timeList[timePosition] * 60 * 60.toLong()
                    applyId = user?.uid ?: 0
                    // Twice cashAmount, the same figure shown in live_input_pay_amount.
                    price = cashAmount*2
                })
            }
        }
    }

    /**
     * Recomputes the fee only when a charge has loaded and a duration label is set. Multiplying
     * BigDecimals built from strings avoids float rounding in the product; for example 3 hours at
     * unitPrice 0.1 gives "0.3", then 0.3f.
     */
    fun showChargeInfo() {
        liveCharge?.let {
            findViewById<TextView>(R.id.live_input_pay_prompt).text = it.uint
            if (!TextUtils.isEmpty(findViewById<AppCompatTextView>(R.id.live_input_total_time).text.toString().trim())) {
                cashAmount = BigDecimal(timeList[timePosition].toString()).multiply(BigDecimal(it.unitPrice.toString())).toPlainString().toFloat()
                findViewById<TextView>(R.id.live_input_pay_amount).text = (cashAmount*2).toString()
            }
        }

        // Built even when no charge has loaded, in which case the amount is 0.0 and the unit is
        // empty.
        val res = resources.getString(R.string.live_apply_cash_prompt, cashAmount.toString(), liveCharge?.uint ?: "")
        val sp = SpannableStringBuilder(res)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF293FFF"))
        // Colors from index 2 for the length of the amount text, for example "0.3" covers 2 to 5.
        // This matches the amount only if the resource string places it after exactly two leading
        // characters.
        sp.setSpan(foregroundColorSpan, 2, cashAmount.toString().length + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_cash_prompt).text = sp
    }


    /**
     * Index 0 opens the camera and index 1 opens the gallery. Both crop and compress, and both
     * return through onActivityResult under their own request code.
     */
    fun updateCover() {
        CustomPopWindow(this, listOf("拍摄照片", "本地相册")) { pos ->
            when (pos) {
                0 -> {
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.INSTANCE)
                            .enableCrop(true)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .forResult(REQUEST_CAMERA_CODE)
                }
                1 -> {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.INSTANCE)
                            .theme(R.style.chat_picture_style)
                            .enableCrop(true)// 是否裁剪 true or false
                            .selectionMode(1)// 单选
                            .compress(true)// 是否压缩 true or false
                            .forResult(REQUEST_LIST_CODE)
                }
            }
        }.showAtLocation(findViewById<AppCompatImageView>(R.id.iv_live_cover), Gravity.BOTTOM, 0, 0)
    }

    /**
     * The observers are registered first and the category and charge requests are made at the end.
     */
    override fun initData() {
        liveViewModel.liveChargeData.observe(this, Observer {
            if (it.isSucceed()) {
                liveCharge = it.data()
                showChargeInfo()
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })

        liveViewModel.liveApplyData.observe(this, Observer {
            if (it.isSucceed()) {
                Toast.makeText(this, "直播申请成功", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this, AskListActivity::class.java))
                finish()
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })

        // The list is replaced only when the response has items, so an empty successful response
        // keeps the previous categories.
        liveViewModel.liveCategories.observe(this, Observer {
            if (it.isSucceed()) {
                if (it.data()?.items?.isNotEmpty() == true) {
                    typeList.clear()
                    typeList.addAll(it.data()!!.items)
                }
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })

        liveViewModel.uploadData.observe(this, Observer {
            if (it.isSucceed()) {
                // When data is null the image is not loaded, yet the title still changes and the
                // success toast still shows.
                it.data()?.let { imgUrl ->
                    coverUrl = imgUrl
                    Glide.with(this)
                            .load(coverUrl)
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(ScreenUtils.dp2Px(10f))))
                            .into(findViewById<AppCompatImageView>(R.id.iv_live_cover))
                }
                findViewById<TextView>(R.id.tv_live_cover_title).text = resources.getString(R.string.live_change_cover)
                Toast.makeText(this, "封面上传成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })

        // Shows an existing cover only if coverUrl was set before this runs.
        if (coverUrl.isNotEmpty()) {
            Glide.with(this)
                    .load(coverUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(ScreenUtils.dp2Px(10f))))
                    .into(findViewById<AppCompatImageView>(R.id.iv_live_cover))
        }
        liveViewModel.getCategories()
        liveViewModel.applyLiveCharge()
    }

    /**
     * Runs before any observer exists, so the showChargeInfo call here shows a zero amount and an
     * empty unit.
     */
    override fun initView() {
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<Toolbar>(R.id.apply_toolbar))
        if (TextUtils.isEmpty(coverUrl)) {
            findViewById<TextView>(R.id.tv_live_cover_title).text = resources.getString(R.string.live_upload_cover)
        } else {
            findViewById<TextView>(R.id.tv_live_cover_title).text = resources.getString(R.string.live_change_cover)
        }
        showChargeInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results without data, are ignored.
        if (Activity.RESULT_OK == resultCode && data != null) {
            when (requestCode) {
                REQUEST_LIST_CODE, REQUEST_CAMERA_CODE -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val result = arrayListOf<String>()
                    // Collects the compressed path of each non-null entry; only the first path is
                    // uploaded.
                    selectList.forEach {
                        if (it != null) {
                            result.add(it.compressPath)
                        }
                    }
                    if (result.size > 0) {
                        liveViewModel.uploadCoverImg(file = File(result[0]))
                    } else {
                        Toast.makeText(this, getString(R.string.chat_tips_img_not_exist), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mCustomToobar = true
        mStatusColor = resources.getColor(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_apply_activity)
        // The order matters: initView renders the defaults, initData attaches observers and starts
        // the requests, and initEvent enables the clicks.
        initView()
        initData()
        initEvent()
    }

    companion object {
        /**
         * Distinct codes tell gallery results from camera results, though onActivityResult handles
         * both the same way.
         */
        const val REQUEST_LIST_CODE = 17
        const val REQUEST_CAMERA_CODE = 18
    }
}
