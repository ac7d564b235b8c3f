/*
 * Gates a channel's verdict on a boolean flag. False short-circuits to Allowed. True loads the
 * stored settings and passes them to ParentalChannelEventCheck, which applies the HD and
 * adult-event checks.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ChannelLoadGate(private val gate: ParentalControlGate, private val channel: Channel) : Function<Boolean, SingleSource<ParentalControlResult>> {
    override fun apply(t: Boolean): SingleSource<ParentalControlResult> {
        return if (!t) {
            Single.just(ParentalControlResult.Allowed)
        } else {
            // If no settings are stored, toSingle signals an error instead of completing empty.
            gate.getParentalControlSettingsUseCase.getParentalControlSettings().flatMapSingle(ParentalChannelEventCheck(channel, gate)).toSingle()
        }
    }
}
