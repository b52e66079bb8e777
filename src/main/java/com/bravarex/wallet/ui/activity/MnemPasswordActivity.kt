/*
 * Collects a new password for a wallet whose mnemonic and id arrive as intent extras, and hands
 * saving to PasswordSaveClickListener. checked validates both fields and marks errors in the
 * layout.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bravarex.wallet.R
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.AppUtils
import kotlinx.android.synthetic.main.activity_mnem_password.*

class MnemPasswordActivity: KtBaseActivity() {

    var walletId: Long = 0;
    var mnem: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mnem_password)
        mnem = intent.getStringExtra("pwallet_mnem");
        // Becomes -1 when the id extra is missing.
        walletId = intent.getLongExtra("pwallet_id", -1);
        btn_ok.setOnClickListener(PasswordSaveClickListener(this))
    }

    // Stops at the first failing rule. The first password must be non-empty and pass
    // AppUtils.isValidPassword, otherwise the hint turns red. The second must also pass and equal
    // the first, otherwise the mismatch label shows; if the first fails, that label keeps its
    // earlier state.
    fun checked(password: String, passwordAgain: String): Boolean {
        if (!TextUtils.isEmpty(password) && AppUtils.isValidPassword(password)) {
            tv_number_and_letter.setTextColor(resources.getColor(R.color.gray_99))
        } else {
            tv_number_and_letter.setTextColor(resources.getColor(R.color.red_common))
            return false
        }

        if (!TextUtils.isEmpty(passwordAgain) && AppUtils.isValidPassword(passwordAgain) && password == passwordAgain) {
            tv_different.visibility = View.INVISIBLE
        } else {
            tv_different.visibility = View.VISIBLE
            return false
        }
        return true
    }


}
