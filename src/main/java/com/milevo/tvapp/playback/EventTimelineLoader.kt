/*
 * Second step of the event check started by ParentalEventFlow. It receives whether the settings
 * source is empty and allows the event when it is. Otherwise it loads the event's channel by
 * source id and passes it to ChannelPlaybackCheck.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class EventTimelineLoader(private val gate: ParentalControlGate, private val event: Event) : Function<Boolean, SingleSource<ParentalControlResult>> {
    override fun apply(result: Boolean): SingleSource<ParentalControlResult> {
        // result is true when no parental control settings are stored
        return if (result) {
            Single.just(ParentalControlResult.Allowed)
        } else {
            // firstOrError fails instead of completing empty if the channel stream ends without
            // emitting a channel.
            gate.getChannelByIdUseCase.getChannel(event.sourceId).firstOrError().flatMap(ChannelPlaybackCheck<Channel, SingleSource<ParentalControlResult>>(gate, event))
        }
    }
}
