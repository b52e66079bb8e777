/*
 * Runs on a background thread. It derives a key from the new password, then writes the
 * GoUtils.passwordHash result and the mnemonic encrypted with that key to the wallet row matching
 * the activity's walletId. Afterwards, on the UI thread, it closes the activity and posts
 * CheckMnemEvent.
 */
package com.bravarex.wallet.ui.activity

import android.util.Log
import android.widget.Toast
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.event.CheckMnemEvent
import com.bravarex.wallet.utils.GoUtils
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class PasswordSaveTask(private val owner: PasswordSaveClickListener, private val newPassword: String) : (AnkoAsyncContext<MnemPasswordActivity>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<MnemPasswordActivity>) {
        // Only password and mnem are set on this blank PWallet, and update applies them to the
        // stored row with that id.
        val wallet = PWallet()
        val aesKey = GoUtils.deriveKey(newPassword)
        val passwordWithAesKey = GoUtils.passwordHash(aesKey)
        val mnemWithAesKey = GoUtils.encryptMnem(aesKey, owner.activity.mnem)
        wallet.setPassword(passwordWithAesKey)
        Log.e("pass", "walletId = " + owner.activity.walletId)
        wallet.setMnem(mnemWithAesKey)
        wallet.update(owner.activity.walletId);
        // Dismisses, shows a toast and finishes, then posts CheckMnemEvent so listeners react
        // after the write.
        context.uiThread {
            owner.activity.dismiss()
            Toast.makeText(owner.activity, "设置成功", Toast.LENGTH_SHORT).show();
            owner.activity.finish();
            EventBus.getDefault().post(CheckMnemEvent())
        }
    }
}
