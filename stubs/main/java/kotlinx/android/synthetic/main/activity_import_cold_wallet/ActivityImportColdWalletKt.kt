// Stand-in for the Kotlin Android Extensions plugin's generated properties
package kotlinx.android.synthetic.main.activity_import_cold_wallet

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.bravarex.wallet.R
import kotlinx.android.synthetic.SyntheticFinder
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Each read runs findViewById afresh, where the plugin caches found views for Activity and
 * Fragment receivers.
 */
val Activity.btn_cold_import get() = SyntheticFinder.find<Button>(this, R.id.btn_cold_import)
val Fragment.btn_cold_import get() = SyntheticFinder.find<Button>(view, R.id.btn_cold_import)
val View.btn_cold_import get() = SyntheticFinder.find<Button>(this, R.id.btn_cold_import)

val Activity.et_cold_name get() = SyntheticFinder.find<EditText>(this, R.id.et_cold_name)
val Fragment.et_cold_name get() = SyntheticFinder.find<EditText>(view, R.id.et_cold_name)
val View.et_cold_name get() = SyntheticFinder.find<EditText>(this, R.id.et_cold_name)

val Activity.tv_cold_title get() = SyntheticFinder.find<TextView>(this, R.id.tv_cold_title)
val Fragment.tv_cold_title get() = SyntheticFinder.find<TextView>(view, R.id.tv_cold_title)
val View.tv_cold_title get() = SyntheticFinder.find<TextView>(this, R.id.tv_cold_title)

val Activity.rv_cold get() = SyntheticFinder.find<RecyclerView>(this, R.id.rv_cold)
val Fragment.rv_cold get() = SyntheticFinder.find<RecyclerView>(view, R.id.rv_cold)
val View.rv_cold get() = SyntheticFinder.find<RecyclerView>(this, R.id.rv_cold)
