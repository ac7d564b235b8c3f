/*
 * Resolves a channel's current EPG event against the stored parental settings by handing both to
 * ParentalEventResolver, with the channel already known.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ChannelEventLoader(private val gate: ParentalControlGate, private val channel: Channel) : Function<Event, SingleSource<ParentalControlResult>> {
    override fun apply(event: Event): SingleSource<ParentalControlResult> {
        // If the settings source emits nothing, toSingle turns that empty result into an error
        // rather than a verdict.
        return gate.getParentalControlSettingsUseCase.getParentalControlSettings().flatMapSingle(ParentalEventResolver(gate, event, channel)).toSingle()
    }
}
