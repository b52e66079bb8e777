// Stand-in for the Kotlin Android Extensions plugin's generated properties
package kotlinx.android.synthetic.main.activity_mnem_password

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.bravarex.wallet.R
import kotlinx.android.synthetic.SyntheticFinder
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

/**
 * Every access searches the layout again with findViewById; the plugin's generated code keeps a
 * cache of found views for Activity and Fragment receivers instead.
 */
val Activity.btn_ok get() = SyntheticFinder.find<Button>(this, R.id.btn_ok)
val Fragment.btn_ok get() = SyntheticFinder.find<Button>(view, R.id.btn_ok)
val View.btn_ok get() = SyntheticFinder.find<Button>(this, R.id.btn_ok)

val Activity.et_password get() = SyntheticFinder.find<EditText>(this, R.id.et_password)
val Fragment.et_password get() = SyntheticFinder.find<EditText>(view, R.id.et_password)
val View.et_password get() = SyntheticFinder.find<EditText>(this, R.id.et_password)

val Activity.et_password_again get() = SyntheticFinder.find<EditText>(this, R.id.et_password_again)
val Fragment.et_password_again get() = SyntheticFinder.find<EditText>(view, R.id.et_password_again)
val View.et_password_again get() = SyntheticFinder.find<EditText>(this, R.id.et_password_again)

val Activity.tv_number_and_letter get() = SyntheticFinder.find<TextView>(this, R.id.tv_number_and_letter)
val Fragment.tv_number_and_letter get() = SyntheticFinder.find<TextView>(view, R.id.tv_number_and_letter)
val View.tv_number_and_letter get() = SyntheticFinder.find<TextView>(this, R.id.tv_number_and_letter)

val Activity.tv_different get() = SyntheticFinder.find<TextView>(this, R.id.tv_different)
val Fragment.tv_different get() = SyntheticFinder.find<TextView>(view, R.id.tv_different)
val View.tv_different get() = SyntheticFinder.find<TextView>(this, R.id.tv_different)
