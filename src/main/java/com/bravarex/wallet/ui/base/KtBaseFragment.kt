/*
 * Inflates getLayout() without attaching it and offers empty open hooks. It shows at most one
 * non-cancelable loading dialog through childFragmentManager, so that dialog belongs to this
 * fragment rather than its activity.
 */
package com.bravarex.wallet.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravarex.wallet.ui.widget.LoadingDialogFragment

/** Kotlin fragment base: inflates getLayout(); subclasses call the open hooks from onViewCreated. */
abstract class KtBaseFragment : Fragment() {

    private var loading: LoadingDialogFragment? = null

    abstract fun getLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayout(), container, false)
    }

    open fun configWallets() {}

    open fun initView() {}

    open fun initListener() {}

    open fun initObserver() {}

    fun showLoading() {
        // A dialog that is still added is already showing, so a second call returns without adding
        // another.
        if (loading?.isAdded == true) return
        loading = LoadingDialogFragment().also {
            it.isCancelable = false
            it.show(childFragmentManager, "进度条")
        }
    }

    fun dismiss() {
        // dismissAllowingStateLoss avoids a throw after state is saved; clearing the reference
        // lets the next showLoading create a fresh dialog.
        loading?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
        loading = null
    }
}
