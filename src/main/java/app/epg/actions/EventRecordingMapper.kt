/*
 * Adds the captured event to a channel and recording pair, giving the triple that
 * ActionDispatcher2 unpacks in the same order.
 */
package app.epg.actions

import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.functions.Function

// Turns (channel, recording) into (event, recording, channel).
class EventRecordingMapper(private val event: Event) : Function<Pair<Channel, RecordingEntity>, Triple<Event, RecordingEntity, Channel>> {
    /**
     * The pair's first is the channel and second the recording; they swap places in the triple.
     */
    override fun apply(channelAndRecording: Pair<Channel, RecordingEntity>) = Triple(event, channelAndRecording.second, channelAndRecording.first)
}
