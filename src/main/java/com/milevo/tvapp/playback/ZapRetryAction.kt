/*
 * Retry callback for a zap held by a parental PIN prompt. It clears the manager's pending-ad flag
 * and runs the same live ad display check that ZapResultHandler runs on an allowed result, with
 * the original channel and reload flag.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService

class ZapRetryAction(
    private val manager: PlaybackManager,
    private val channel: Channel,
    private val onError: (String?) -> Unit,
    private val reloadSameSource: Boolean
) : () -> Unit {

    override fun invoke() {
        manager.adPending = false
        manager.dispatchAdDisplayCheck(channel, onError, ChannelService.Live, forcePlay = reloadSameSource)
    }
}
