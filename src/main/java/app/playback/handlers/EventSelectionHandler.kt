package app.playback.handlers

import app.content.options.ContentLocation
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.PlaybackManager
import events.AppEvents
import events.EventBus

// Called when VOD event selected from API
class EventSelectionHandler(
    private val playbackManager: PlaybackManager,
    private val callback: (Boolean) -> Unit
) : (Event) -> Unit {
    override fun invoke(selectedEvent: Event) {
        // Only accessible events start VOD playback and report true; otherwise the selection is
        // posted as an event and the callback reports false.
        // Accessible: not locked by the plan (canDownload, the lock the cards show; live, ended or upcoming).
        if (!playbackManager.getUserCapabilities().canDownload(selectedEvent)) {
            playbackManager.playVod(
                selectedEvent,
                false,
                ContentLocation.DeepLink
            )
            EventBus.post(AppEvents.AdStateEvent(true))
            callback(true)
        } else {
            EventBus.post(AppEvents.EventSelectedEvent(selectedEvent))
            callback(false)
        }
    }
}
