package com.bravarex.base.manager

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

// Styles of a custom tab (tab_zhibo): selected = bold, given colour, indicator shown; normal = plain, indicator hidden.

fun TextView.toSelect(indicator: View, text: String, color: Int) {
    this.text = text
    setTextColor(color)
    typeface = Typeface.DEFAULT_BOLD
    indicator.visibility = View.VISIBLE
}

fun TextView.toNormal(indicator: View, text: String, color: Int) {
    this.text = text
    setTextColor(color)
    typeface = Typeface.DEFAULT
    indicator.visibility = View.INVISIBLE
}
