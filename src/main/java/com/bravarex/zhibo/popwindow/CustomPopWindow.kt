/*
 * Untitled list popup that spans the screen width, slides its content up into place when shown,
 * and fades the top activity's window from full opacity to half over 250 ms. Construction inflates
 * the layout and binds every string as a row. Tapping a row closes the popup and then passes that
 * row's index to positionChoose. dismiss is overridden to restore full opacity.
 */
package com.bravarex.zhibo.popwindow

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bravarex.zhibo.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * No row is preselected and the callback is not nullable, so every row tap reports its index.
 */
class CustomPopWindow(private val context: Context, private val items:List<String>,private val positionChoose :(Int)->Unit) : PopupWindow() {
    init {
        initView()
    }

    /**
     * 设置窗口透明度
     * @param alpha 透明度
     */
    private fun alphaWindow(alpha: Float) {
        // Applies the alpha to whichever activity is on top when called.
        val activity = ActivityUtils.getTopActivity()
        val window = activity.window
        val attributes = window.attributes
        attributes.alpha = alpha
        window.attributes = attributes
    }

    private fun createInAnimation(): Animation {
        // The content begins one own height below its final position and slides up to it.
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = 250
        animation.interpolator = DecelerateInterpolator()
        return animation
    }

    private fun initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.live_custom_popwindow, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable lets back presses and outside touches close the popup through the overridden
        // dismiss.
        isFocusable = true
        contentView.findViewById<RecyclerView>(R.id.recyclerview_window).apply {
                adapter = object : CommonAdapter<String>(this@CustomPopWindow.context, R.layout.live_item_view, items){
                    override fun convert(holder: ViewHolder, t: String, position: Int) {
                        val textView = holder.getView<AppCompatTextView>(R.id.tv_live_item)
                        textView.text = t
                        holder.itemView.setOnClickListener {
                            // Closing first restores full opacity before the caller acts on the
                            // index.
                            dismiss()
                            positionChoose(position)
                        }
                    }
                }
        }
        // Closes without calling positionChoose.
        contentView.findViewById<AppCompatTextView>(R.id.tv_live_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        alphaWindow(1.0f)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        contentView.startAnimation(createInAnimation())
        // The animator's own 1.0 to 0.5 values are never read; only its progress drives the alpha
        // below.
        val animator = ValueAnimator.ofFloat(1.0f, 0.5f)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val fraction = valueAnimator.animatedFraction
            // Derived from the fraction, not the animated value; for example fraction 0.5 gives
            // alpha 0.75. Once dismissed, the window stays undimmed.
            val alpha = 1f - 0.5f * fraction
            if (isShowing) alphaWindow(alpha)
        }
        // Fade and slide both last 250 ms, so the dimming finishes as the content settles.
        animator.setDuration(250).start()
    }
}
