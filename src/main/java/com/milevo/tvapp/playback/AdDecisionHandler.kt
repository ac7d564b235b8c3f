package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.Event
import app.content.options.ContentLocation

class AdDecisionHandler(
    val event: Event,
    val manager: PlaybackManager,
    val channel: Channel,
    val onSuccess: (String?) -> Unit,
    val location: ContentLocation
) : (ParentalControlHandler.Result) -> Unit {

    /**
     * VOD always uses the TeLoPerdiste service for ads. Results other than Allowed and PinRequired
     * do nothing.
     */
    override fun invoke(result: ParentalControlHandler.Result) {
        val channelService = ChannelService.TeLoPerdiste
        if (result == ParentalControlHandler.Result.Allowed) {
            manager.dispatchAdDisplayCheck(channel, onSuccess, channelService, currentLocation = location)
        } else if (result is ParentalControlHandler.Result.PinRequired) {
            // Set so that the next playChannel for the same channel is not skipped as "already
            // playing".
            manager.adPending = true
            manager.eventSubject.d(
                PlaybackEvent.UserPrompt.NorvaRen(
                    NorvaRenConfirmedAction(manager, channel, onSuccess, channelService, location),
                    result.title,
                    result.message
                )
            )
        }
    }
}
