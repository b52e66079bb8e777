package com.bravarex.zhibo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Live home: hosts ZhibosFragment (opened from the My tab after the live login). */
class LivesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ZhibosFragment())
                .commit()
        }
    }
}
