/*
 * Converts a parental-control verdict for one channel into a playback access result. Entitlement
 * is checked first: the parental verdict counts only when the session data says the channel can
 * play. In that case a Disallowed verdict becomes a ParentalControl reason that keeps its channel
 * and event.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class DialResultMapper(private val manager: PlaybackManager.PlaybackAccessGate, private val channel: Channel) :
    Function<ParentalControlResult, SingleSource<PlaybackManager.PlaybackAccessGate.AccessResult>> {

    override fun apply(result: ParentalControlResult): SingleSource<PlaybackManager.PlaybackAccessGate.AccessResult> {
        val unlockResult = when {
            manager.userCapabilitiesControllerProvider.getSessionData().canPlay(channel.id) -> when (result) {
                is ParentalControlResult.Allowed -> PlaybackManager.PlaybackAccessGate.AccessResult.Allowed
                is ParentalControlResult.Disallowed -> PlaybackManager.PlaybackAccessGate.AccessResult.Disallowed(
                    PlaybackManager.PlaybackAccessGate.AccessResult.DisallowReason.ParentalControl(
                        result.channel,
                        result.event
                    )
                )
            }
            // Reached only when the session cannot play the channel. A channel flagged not
            // playable gives UnknownReason; a playable one gives NotEntitledReason. For example,
            // canPlay false with isPlayable true yields NotEntitledReason, which ZapResultHandler
            // may turn into a plan upgrade.
            !channel.isPlayable -> PlaybackManager.PlaybackAccessGate.AccessResult.Disallowed(PlaybackManager.PlaybackAccessGate.AccessResult.DisallowReason.UnknownReason)
            else -> PlaybackManager.PlaybackAccessGate.AccessResult.Disallowed(PlaybackManager.PlaybackAccessGate.AccessResult.DisallowReason.NotEntitledReason)
        }
        return Single.just(unlockResult)
    }

}
