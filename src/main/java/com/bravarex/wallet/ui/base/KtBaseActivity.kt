/*
 * Gives activities empty init hooks, which subclasses call themselves, and one non-cancelable
 * LoadingDialogFragment shown through the support fragment manager.
 */
package com.bravarex.wallet.ui.base

import androidx.appcompat.app.AppCompatActivity
import com.bravarex.wallet.ui.widget.LoadingDialogFragment

/** Kotlin activity base: open init hooks (subclasses call them) and a loading dialog. */
abstract class KtBaseActivity : AppCompatActivity() {

    private var loading: LoadingDialogFragment? = null

    open fun initIntent() {}

    open fun initView() {}

    open fun initListener() {}

    open fun initObserver() {}

    open fun initData() {}

    fun showLoading() {
        // A dialog that is still added is already showing, so repeated calls do not stack dialogs.
        if (loading?.isAdded == true) return
        loading = LoadingDialogFragment().also {
            it.isCancelable = false
            it.show(supportFragmentManager, "进度条")
        }
    }

    fun disInLoading() {
        dismiss()
    }

    fun dismiss() {
        // Allowing state loss avoids a throw after onSaveInstanceState; the reference is cleared
        // either way.
        loading?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
        loading = null
    }
}
