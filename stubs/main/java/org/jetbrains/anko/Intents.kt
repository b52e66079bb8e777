// Stand-in for Anko commons (org.jetbrains.anko) intents: startActivity<T>(vararg extras) / intentFor<T>.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    /** An explicit intent for [activity] carrying [params] as extras. */
    fun createIntent(ctx: Context, activity: Class<out Any>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // Fewer types than Anko: object arrays and float, double, char or short arrays reach
            // the else branch and throw IllegalArgumentException, while Anko accepts them and
            // throws AnkoException for the rest.
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }

    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = createIntent(ctx, activity, params)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
