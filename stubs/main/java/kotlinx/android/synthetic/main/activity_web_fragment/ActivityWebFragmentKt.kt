// Stand-in for the Kotlin Android Extensions plugin's generated properties
package kotlinx.android.synthetic.main.activity_web_fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.bravarex.wallet.R
import kotlinx.android.synthetic.SyntheticFinder
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import wendu.dsbridge.DWebView

/**
 * Each read repeats the findViewById search, whereas the plugin caches views it has found for
 * Activity and Fragment receivers.
 */
val Activity.dweb get() = SyntheticFinder.find<DWebView>(this, R.id.dweb)
val Fragment.dweb get() = SyntheticFinder.find<DWebView>(view, R.id.dweb)
val View.dweb get() = SyntheticFinder.find<DWebView>(this, R.id.dweb)

val Activity.webViewProgressBar get() = SyntheticFinder.find<ProgressBar>(this, R.id.webViewProgressBar)
val Fragment.webViewProgressBar get() = SyntheticFinder.find<ProgressBar>(view, R.id.webViewProgressBar)
val View.webViewProgressBar get() = SyntheticFinder.find<ProgressBar>(this, R.id.webViewProgressBar)

val Activity.tv_title get() = SyntheticFinder.find<TextView>(this, R.id.tv_title)
val Fragment.tv_title get() = SyntheticFinder.find<TextView>(view, R.id.tv_title)
val View.tv_title get() = SyntheticFinder.find<TextView>(this, R.id.tv_title)

val Activity.iv_refresh get() = SyntheticFinder.find<ImageView>(this, R.id.iv_refresh)
val Fragment.iv_refresh get() = SyntheticFinder.find<ImageView>(view, R.id.iv_refresh)
val View.iv_refresh get() = SyntheticFinder.find<ImageView>(this, R.id.iv_refresh)

val Activity.iv_back get() = SyntheticFinder.find<ImageView>(this, R.id.iv_back)
val Fragment.iv_back get() = SyntheticFinder.find<ImageView>(view, R.id.iv_back)
val View.iv_back get() = SyntheticFinder.find<ImageView>(this, R.id.iv_back)
