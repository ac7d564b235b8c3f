/*
 * Settings-driven verdict for a channel. Disabled settings allow it, and an HD channel is
 * disallowed outright. Otherwise the channel's current EPG event, looked up by name, goes through
 * ChannelEventLoader, which re-reads the settings and applies the age and time rules.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import fallbacks.ChannelErrorFallback
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ParentalChannelCheck(private val channel: Channel, private val gate: ParentalControlGate) : Function<ParentalControlSettings, SingleSource<ParentalControlResult>> {

    override fun apply(it: ParentalControlSettings): SingleSource<ParentalControlResult> {
        // Errors in the event lookup or resolution, such as missing settings, are replaced by the
        // value ChannelErrorFallback produces, so this chain yields a verdict rather than an
        // error.
        return when {
            !it.enabled -> Single.just(ParentalControlResult.Allowed)
            channel.isHd -> Single.just(ParentalControlResult.Disallowed(channel, null))
            else -> gate.getCurrentEpgEventForChannelByNameUseCase.loadChannelEvent(channel.name).flatMap(ChannelEventLoader(gate, channel)).onErrorReturn(ChannelErrorFallback)
        }
    }
}
