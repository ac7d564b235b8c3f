/*
 * Tunes a channel by running the manager's ad display check for the given service and content
 * location.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import app.content.options.ContentLocation

class TuneChannelAction(
    val manager: PlaybackManager,
    val channel: Channel,
    val onError: (String?) -> Unit,
    val service: ChannelService,
    val disposable: ContentLocation
) : () -> Unit {

    override fun invoke() {
        // The pending-ad flag is cleared before each new check is dispatched.
        manager.adPending = false
        manager.dispatchAdDisplayCheck(channel, onError, service, currentLocation = disposable)
    }
}
