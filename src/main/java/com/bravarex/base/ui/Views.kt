package com.bravarex.base.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager

// Dialog window set-up before show(): gravity, 85 % of the screen width, transparent frame.
fun Dialog.configWindow(gravity: Int) {
    val window = window ?: return
    window.setGravity(gravity)
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val width = (context.resources.displayMetrics.widthPixels * 0.85f).toInt()
    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
}
