/*
 * Settings-driven verdict for a channel that is simpler than ParentalChannelCheck. Disabled
 * settings allow it and an HD channel is disallowed. Otherwise the current event is judged only on
 * the ADULTOS code by AdultEventCheck, with no time-window or numeric age rule and no error
 * fallback.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ParentalChannelEventCheck(private val channel: Channel, private val gate: ParentalControlGate) : Function<ParentalControlSettings, SingleSource<ParentalControlResult>> {
    override fun apply(it: ParentalControlSettings): SingleSource<ParentalControlResult> {
        return when {
            !it.enabled -> Single.just(ParentalControlResult.Allowed)
            channel.isHd -> Single.just(ParentalControlResult.Disallowed(channel, null))
            else -> gate.getCurrentEpgEventForChannelByNameUseCase.loadChannelEvent(channel.name).flatMap(AdultEventCheck(channel))
        }
    }
}
