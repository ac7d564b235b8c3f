/*
 * RxJava Function that casts its input to Channel and resolves the parental control result for the
 * given event by passing the parental settings through ParentalEventResolver.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event

class ChannelPlaybackCheck<T, R>(val gate: ParentalControlGate, val event: Event?)
    : io.reactivex.rxjava3.functions.Function<T, R> {
    override fun apply(t: T): R {
        // The input must be a Channel or the cast throws; a null event makes requireNotNull throw
        // IllegalArgumentException, and the final cast to R is unchecked.
        t as Channel
        return gate.getParentalControlSettingsUseCase
            .getParentalControlSettings()
            .flatMapSingle(ParentalEventResolver(gate, requireNotNull(event), t))
            .toSingle() as R
    }
}
