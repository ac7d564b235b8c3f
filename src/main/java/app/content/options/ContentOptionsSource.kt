/*
 * Declares the three queries that produce the option set for a location as a Single: for an event,
 * for an event whose channel is already loaded, and for a channel alone.
 */
package app.content.options

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.core.Single

interface ContentOptionsSource {
    fun getOptionsForEvent(event: Event, location: ContentLocation): Single<Set<ContentOption>>

    fun getOptionsForChannelEvent(channel: Channel, event: Event, location: ContentLocation):
            Single<Set<ContentOption>>

    fun getOptionsForChannel(channel: Channel, location: ContentLocation): Single<Set<ContentOption>>
}
