package app.util

import android.view.View
import app.addon.ViewBindings
import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Single

/**
 * The view lookup and the usual scheduling under the name some screens call them by; both are
 * app.addon.ViewBindings' helpers.
 */
object CommonUtils {

    /** The descendant of [root] with [id] (the root itself excluded), or null when none has it. */
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun <T : Any> scheduleSingle(source: Single<T>, scheduler: StreamProvider): Single<T> =
        ViewBindings.scheduleSingle(source, scheduler)
}
