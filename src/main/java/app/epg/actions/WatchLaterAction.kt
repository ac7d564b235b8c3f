package app.epg.actions

import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import app.bus.PlaybackError
import events.AppEvents
import events.EventBus

// Publishes the event re-tagged as "watch later", then a confirmation message.
class WatchLaterAction(private val event: Event) : () -> Unit {
    /**
     * The copy changes only kind, so the captured event is left as it was. The message is sent
     * after the changed event.
     */
    override fun invoke() = EventBus.events.run { onNext(PlaybackError.EventChanged(event.copy(kind = Event.Kind.WatchLater))); onNext(AppEvents.ToastEvent(R.string.watch_later_ok, true)) }
}
