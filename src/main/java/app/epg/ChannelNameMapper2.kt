/*
 * Turns a Channel into its name, which GroupedByDateMapper then uses as its lookup key.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Channel

object ChannelNameMapper2 : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return (t as Channel).name
    }
}
