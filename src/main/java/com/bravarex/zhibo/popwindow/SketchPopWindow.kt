package com.bravarex.zhibo.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/** Shows a guidance layout (the cover sketch); a tap on it or outside closes it. */
class SketchPopWindow(context: Context, @LayoutRes layoutId: Int) : PopupWindow() {
    init {
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView.setOnClickListener { dismiss() }
    }
}
