/*
 * Acts on a parental-control decision for a channel. It first tells the channel manager the
 * channel was checked. It then either continues straight to playback or stops the player and asks
 * the UI for a PIN.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel

class PlaybackResultHandler(
    val manager: PlaybackManager,
    val channel: Channel,
    val onConfirmed: () -> Unit
) : (ParentalControlGate.ParentalControlResult) -> Unit {

    override fun invoke(result: ParentalControlGate.ParentalControlResult) {
        // This runs for every result, including ones that are neither Allowed nor Disallowed,
        // which otherwise do nothing.
        manager.channelManager.onChannelChecked(channel)
        if (result == ParentalControlGate.ParentalControlResult.Allowed) {
            onConfirmed.invoke()
        } else if (result is ParentalControlGate.ParentalControlResult.Disallowed) {
            // Stops any current player before the PIN prompt, so nothing keeps playing behind it.
            // If no player exists, the call is skipped.
            manager.currentPlayer?.stop()
            manager.commandSubject.onNext(
                PlaybackEvent.PlaybackCommand.ConfirmPin(
                    onConfirmed,
                    result.channel,
                    result.event
                )
            )
        }
    }
}
