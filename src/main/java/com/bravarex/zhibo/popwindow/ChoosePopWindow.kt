/*
 * Popup that spans the screen width, slides its content up into place when shown, and dims the top
 * activity's window to half opacity until it is dismissed. The constructor inflates the layout and
 * binds the list adapter once. showAtLocation then starts the slide and the dimming, and the
 * overridden dismiss restores full opacity. Tapping a row closes the popup before invoking the
 * callback with that row's index.
 */
package com.bravarex.zhibo.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bravarex.zhibo.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Titled list popup that highlights the item at position and reports the tapped index through
 * positionChoose.
 */
class ChoosePopWindow(private val context: Context,private val title:String,position:Int,private val items:List<String>,positionChoose :(Int)->Unit ) : PopupWindow() {
    private var selectedPosition:Int = position
    private var positionChoose :((Int)->Unit)? = positionChoose

    init {
        initView()
    }

    /**
     * 设置窗口透明度
     * @param alpha 透明度
     */
    private fun alphaWindow(alpha: Float) {
        // Dims whichever activity is on top at call time, which need not be the one behind
        // context; 0.5 is used on show and 1.0 on dismiss.
        val activity = ActivityUtils.getTopActivity()
        val window = activity.window
        val attributes = window.attributes
        attributes.alpha = alpha
        // Writing the attributes back pushes the changed alpha to the window, which then applies
        // it.
        window.attributes = attributes
    }

    private fun createInAnimation(): Animation {
        // Y starts at 1, one full own height below, and ends at 0, the final place, while X stays
        // at 0, so the content rises into view.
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
        contentView = LayoutInflater.from(context).inflate(R.layout.live_choose_popwindow, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable lets the popup receive the back key and outside touches, which close it
        // through dismiss and so also undim the window.
        isFocusable = true
        contentView.findViewById<AppCompatTextView>(R.id.live_window_title).text = title
        contentView.findViewById<RecyclerView>(R.id.choose_recyclerview_one).apply {
                // CommonAdapter calls convert for each string in items and binds it to one button
                // row.
                adapter = object : CommonAdapter<String>(this@ChoosePopWindow.context, R.layout.live_item_choose_view, items){
                    override fun convert(holder: ViewHolder, t: String, position: Int) {
                        val button = holder.getView<AppCompatButton>(R.id.btn_live_item)
                        // Only the initial position is highlighted; selectedPosition never changes
                        // because a tap closes the window.
                        button.isSelected = selectedPosition == position
                        button.text = t
                        holder.itemView.setOnClickListener {
                            if(positionChoose!=null){
                                dismiss()
                                // dismiss runs before the callback, so the window is back at full
                                // opacity when the caller handles the index.
                                positionChoose?.invoke(position)
                            }
                        }
                    }
                }
                // Brings the preselected row into view once the list is laid out.
                smoothScrollToPosition(selectedPosition)
        }
        // The close icon dismisses without calling positionChoose.
        contentView.findViewById<AppCompatImageView>(R.id.live_window_delete).setOnClickListener {
           dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        alphaWindow(1.0f)
    }

    /**
     * The popup is attached first, then its content animates, and the background drops straight to
     * 0.5 with no fade.
     */
    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        contentView.startAnimation(createInAnimation())
        alphaWindow(0.5f)
    }
}
