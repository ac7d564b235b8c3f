package com.milevo.tvapp.playback

import events.AppEvents as AppEvent
import events.EventBus

/**
 * Handle async information coming from the Dial interface
 */
class DialInfoHandler(private val manager: PlaybackManager) : (PlaybackStateHolder.PlaybackEvent) -> Unit {

    override fun invoke(info: PlaybackStateHolder.PlaybackEvent) {
        // Reset shows the stored dial again. Any other info type is ignored.
        when (info) {
            is PlaybackStateHolder.PlaybackEvent.LockChannel -> {
                // The overlay event is sent before playback of the dialed channel starts.
                EventBus.events.onNext(AppEvent.AdStateEvent(true))
                manager.tuneToChannelByDial(info.dial, false)
            }
            is PlaybackStateHolder.PlaybackEvent.UpdateDialInfo -> manager.eventSubject.onNext(PlaybackEvent.StateUpdate.UpdateDial(info.dial))
            PlaybackStateHolder.PlaybackEvent.Reset -> manager.eventSubject.onNext(PlaybackEvent.StateUpdate.UpdateDial(manager.channelManager.channelInput.currentDial))
            else -> Unit
        }
    }
}
