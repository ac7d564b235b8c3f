package com.milevo.tvapp.playback

import bus.AppEvent
import bus.EventBus
import playerevents.DialEvent

/**
 * Handle async information coming from the Dial interface
 */
class DialInfoHandler(private val manager: PlaybackManager) : (DialHandler.DialInfo) -> Unit {

    override fun invoke(info: DialHandler.DialInfo) {
        // Reset shows the stored dialText again. Any other info type is ignored.
        when (info) {
            is DialHandler.DialInfo.Completed -> {
                // The overlay event is sent before playback of the dialed channel starts.
                EventBus.events.onNext(AppEvent.PlayerOverlay(true, dialInfoType = 2))
                manager.playDialedChannel(info.value, false)
            }
            is DialHandler.DialInfo.Input -> manager.dialEvents.onNext(DialEvent.ShowDialInfo(info.value))
            is DialHandler.DialInfo.Reset -> manager.dialEvents.onNext(DialEvent.ShowDialInfo(manager.playbackState.dialText))
            else -> Unit
        }
    }
}
