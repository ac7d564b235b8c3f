package app.util

import android.view.View
import android.view.ViewGroup
import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Helpers shared by screens: a view lookup among a root's descendants, and the usual scheduling
 * (work on the event stream, result on the channel stream) for sources that are not extended.
 */
object CommonUtils {

    /** The descendant of [root] with [id] (the root itself excluded), or null when none has it. */
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child.id == id) return child
        }
        for (i in 0 until root.childCount) {
            findChildViewById(root.getChildAt(i), id)?.let { return it }
        }
        return null
    }

    @JvmStatic
    fun <T : Any> schedule(source: Single<T>, scheduler: StreamProvider): Single<T> =
        source.subscribeOn(scheduler.eventStream).observeOn(scheduler.channelStream)

    @JvmStatic
    fun <T : Any> schedule(source: Maybe<T>, scheduler: StreamProvider): Maybe<T> =
        source.subscribeOn(scheduler.eventStream).observeOn(scheduler.channelStream)

    @JvmStatic
    fun <T : Any> scheduleSingle(source: Single<T>, scheduler: StreamProvider): Single<T> =
        schedule(source, scheduler)
}
