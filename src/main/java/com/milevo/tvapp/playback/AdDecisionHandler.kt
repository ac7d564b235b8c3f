/*
 * Continues a VOD request once the parental check has answered. Allowed goes straight to the
 * manager's ad check for the channel. Disallowed sets adPending and asks for PIN confirmation
 * through commandSubject, carrying an action that resumes the same tune under the same service and
 * location.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.Event
import app.content.options.ContentLocation
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import com.milevo.tvapp.playback.TuneChannelAction as NorvaRenConfirmedAction

class AdDecisionHandler(
    val event: Event,
    val manager: PlaybackManager,
    val channel: Channel,
    val onSuccess: (String?) -> Unit,
    val location: ContentLocation
) : (ParentalControlResult) -> Unit {

    override fun invoke(result: ParentalControlResult) {
        val channelService = ChannelService.TeLoPerdiste
        if (result == ParentalControlResult.Allowed) {
            manager.dispatchAdDisplayCheck(channel, onSuccess, channelService, currentLocation = location)
        } else if (result is ParentalControlResult.Disallowed) {
            // Left set while the PIN is pending, so playChannel does not treat a later tune of the
            // same channel as already playing.
            manager.adPending = true
            manager.commandSubject.onNext(
                PlaybackEvent.PlaybackCommand.ConfirmPin(
                    NorvaRenConfirmedAction(manager, channel, onSuccess, channelService, location),
                    result.channel,
                    result.event
                )
            )
        }
    }
}
