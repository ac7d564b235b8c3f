package app.bus

import com.milevo.android.data.model.Event

/**
 * What happened to content that lists on screen show, posted on events.EventBus: the lists
 * listening for a kind update themselves (drop a removed item, show the changed event).
 */
sealed class PlaybackError {
    /** Playing the event failed. */
    data class Failed(val event: Event) : PlaybackError()

    /** The event can no longer be shown as it was (e.g. gone from a list). */
    data class EventError(val event: Event) : PlaybackError()

    /** Something failed with no event to name. */
    object GenericError : PlaybackError()

    /** The event changed (e.g. added to watch later). */
    data class EventChanged(val event: Event) : PlaybackError()

    /** The item was removed (e.g. a deleted recording). */
    data class Removed(val channel: Event) : PlaybackError()

    /** Any other change, which the lists ignore. */
    object Other : PlaybackError()
}
