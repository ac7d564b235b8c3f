package com.milevo.tvapp.playback

import app.content.options.ContentLocation
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackManager.PlaybackAccessGate.AccessResult
import logging.Logger2

/**
 * The outcome of the access check of a live channel. Allowed: the channel becomes the last one
 * played and the ad decision runs, then tryPlayChannel starts it (after the ad, if any). Blocked by
 * parental control: the NorvaRen PIN is asked for, and a confirmed PIN tunes the channel the same
 * way. Not entitled: a Google Play user gets the purchase screen; else, and unknown: nothing plays
 * and the failure is shown.
 */
class LiveAccessResultHandler(
    private val manager: PlaybackManager,
    private val channel: Channel,
    private val tryPlayChannel: (String?) -> Unit,
    private val showAds: Boolean
) : (AccessResult) -> Unit {
    override fun invoke(result: AccessResult) {
        when (result) {
            AccessResult.Allowed -> {
                manager.channelManager.lastPlayed = channel
                manager.dispatchAdDisplayCheck(channel, tryPlayChannel, ChannelService.Live, forcePlay = showAds)
            }
            is AccessResult.Disallowed -> when (val reason = result.reason) {
                is AccessResult.DisallowReason.ParentalControl -> {
                    manager.adPending = true
                    manager.errorSubject.onNext(
                        PlaybackEvent.PlaybackCommand.ConfirmPin(
                            TuneChannelAction(manager, channel, tryPlayChannel, ChannelService.Live, ContentLocation.LiveTv),
                            reason.channel,
                            reason.event
                        )
                    )
                }
                // A Google Play user is offered the plans that include the channel (the purchase screen).
                AccessResult.DisallowReason.NotEntitledReason -> if (manager.userProvider.getUser().isGooglePlayManaged) {
                    manager.errorSubject.onNext(PlaybackEvent.PlaybackCommand.UpgradePlanWithGoogleHandler().also { it.channel = channel })
                } else denied(reason)
                else -> denied(reason)
            }
        }
    }

    private fun denied(reason: AccessResult.DisallowReason) {
        manager.logger.log("PlaybackManager", "access to channel [${channel.name}] denied: $reason", Logger2.LogLevel.WARN)
        manager.emitPlaybackError(manager.stringProvider.getString(R.string.error_general))
    }
}
