/*
 * Reads both password fields from the activity and, only when checked accepts them, runs
 * PasswordSaveTask on a background thread through Anko doAsync.
 */
package com.bravarex.wallet.ui.activity

import android.view.View
import kotlinx.android.synthetic.main.activity_mnem_password.*
import org.jetbrains.anko.doAsync

class PasswordSaveClickListener(val activity: MnemPasswordActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val password = activity.et_password.text.toString()
        val passwordAgain = activity.et_password_again.text.toString()
        if (activity.checked(password, passwordAgain)) {
            activity.doAsync(task = PasswordSaveTask(this, password))
        }
    }
}
