/*
 * Shows the number of stored PWallet rows in a toast and displays the first wallet's toString
 * text, or an empty string when none exist. Tapping the text copies that same value through
 * ClipboardUtils.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bravarex.wallet.R
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.utils.common.ClipboardUtils
import kotlinx.android.synthetic.main.activity_seed.*
import org.litepal.LitePal
import org.litepal.extension.findAll

class SeedActivity : AppCompatActivity() {
    var value: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seed)
        val list = LitePal.findAll<PWallet>()
        Toast.makeText(this, "有" + list.size + "个钱包", Toast.LENGTH_SHORT).show();

        // Kept in a field so the click handler copies exactly what is displayed.
        value = list.firstOrNull()?.toString() ?: ""

        tv_value.text = value;
        tv_value.setOnClickListener {
            ClipboardUtils.copy(this, value)
        }

    }
}
