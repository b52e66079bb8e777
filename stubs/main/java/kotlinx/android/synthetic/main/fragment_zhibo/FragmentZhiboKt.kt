// Stand-in for the Kotlin Android Extensions plugin's generated properties
package kotlinx.android.synthetic.main.fragment_zhibo

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.bravarex.wallet.R
import kotlinx.android.synthetic.SyntheticFinder
import android.widget.TextView
import cn.finalteam.loadingviewfinal.RecyclerViewFinal
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal

/**
 * Each read runs findViewById again, unlike the plugin, which caches views found for activities
 * and fragments.
 */
val Activity.swl_layout get() = SyntheticFinder.find<SwipeRefreshLayoutFinal>(this, R.id.swl_layout)
val Fragment.swl_layout get() = SyntheticFinder.find<SwipeRefreshLayoutFinal>(view, R.id.swl_layout)
val View.swl_layout get() = SyntheticFinder.find<SwipeRefreshLayoutFinal>(this, R.id.swl_layout)

val Activity.rv_list get() = SyntheticFinder.find<RecyclerViewFinal>(this, R.id.rv_list)
val Fragment.rv_list get() = SyntheticFinder.find<RecyclerViewFinal>(view, R.id.rv_list)
val View.rv_list get() = SyntheticFinder.find<RecyclerViewFinal>(this, R.id.rv_list)

val Activity.tv_empty get() = SyntheticFinder.find<TextView>(this, R.id.tv_empty)
val Fragment.tv_empty get() = SyntheticFinder.find<TextView>(view, R.id.tv_empty)
val View.tv_empty get() = SyntheticFinder.find<TextView>(this, R.id.tv_empty)
