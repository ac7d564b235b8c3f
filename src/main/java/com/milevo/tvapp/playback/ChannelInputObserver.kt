package com.milevo.tvapp.playback

/**
 * Follows the digit entry of the remote: each digit typed updates the dial shown on the player, a
 * completed number tunes that dial, and a reset clears the dial shown (-1, none).
 */
class ChannelInputObserver(private val manager: PlaybackManager) : (PlaybackStateHolder.PlaybackEvent) -> Unit {
    override fun invoke(event: PlaybackStateHolder.PlaybackEvent) {
        when (event) {
            PlaybackStateHolder.PlaybackEvent.Reset ->
                manager.eventSubject.onNext(PlaybackEvent.StateUpdate.UpdateDial(-1))
            is PlaybackStateHolder.PlaybackEvent.UpdateDialInfo ->
                manager.eventSubject.onNext(PlaybackEvent.StateUpdate.UpdateDial(event.dial))
            is PlaybackStateHolder.PlaybackEvent.LockChannel ->
                manager.tuneToChannelByDial(event.dial, false)
        }
    }
}
