/*
 * Maps a (recording, channel) pair to a one-shot RecordEventAction for the event, provided the
 * option set contains Record.
 */
package app.epg.actions

import app.content.options.ContentOption
import app.epg.actions.EventActionViewModel.EventAction
import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.functions.Function
import viewmodel.Event2

class RecordingMapper(private val options: Set<ContentOption>, private val event: Event) : Function<Pair<RecordingEntity, Channel>, Event2<EventAction>> {
    @Throws(Exception::class)
    override fun apply(t: Pair<RecordingEntity, Channel>): Event2<EventAction> {
        val (recording, channel) = t
        if (options.contains(ContentOption.Record)) return Event2(EventAction.RecordEventAction(event, channel, recording))
        // Throwing here fails the surrounding Single, so its error handler runs instead of the
        // success one.
        throw Error("No valid option available")
    }
}
