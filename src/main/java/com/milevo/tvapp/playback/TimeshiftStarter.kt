/*
 * Decides how a timeshift request on a channel proceeds: through the ad display check, or straight
 * to the fallback.
 */
package com.milevo.tvapp.playback

import app.channels.ChannelScreenActions
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService

class TimeshiftStarter(
    val timeshiftAllowed: Boolean,
    val manager: PlaybackManager,
    val channel: Channel,
    val onError: (String?) -> Unit,
    val onFallback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Example: if timeshift is allowed and the TimeShift target is sponsored, the ad check
        // runs with onError. If timeshift is allowed but the target is not sponsored, or timeshift
        // is not allowed, onFallback runs.
        if (timeshiftAllowed) {
            val target = ChannelScreenActions.SponsoredTarget.SponsoredChannelTarget(
                ChannelService.TimeShift,
                channel
            )
            if (manager.adManager.isSponsored(target)) {
                manager.dispatchAdDisplayCheck(channel, onError, ChannelService.TimeShift)
            } else {
                onFallback.invoke()
            }
        } else {
            onFallback.invoke()
        }
    }
}
