/*
 * Shows the activity_ask_live layout on creation and adds no behaviour of its own.
 */
package com.bravarex.zhibo

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class AskLiveActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_live)
    }
}
