// Stand-in for the Kotlin Android Extensions plugin's generated properties
package kotlinx.android.synthetic.main.activity_seed

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.bravarex.wallet.R
import kotlinx.android.synthetic.SyntheticFinder
import android.widget.TextView

/**
 * Searched anew each read; the plugin caches these.
 */
val Activity.tv_value get() = SyntheticFinder.find<TextView>(this, R.id.tv_value)
val Fragment.tv_value get() = SyntheticFinder.find<TextView>(view, R.id.tv_value)
val View.tv_value get() = SyntheticFinder.find<TextView>(this, R.id.tv_value)
