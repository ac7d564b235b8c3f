/*
 * Wraps a channel into a Disallowed verdict paired with the blocked event, for when
 * ParentalEventResolver has to look the channel up by source id.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.functions.Function

class ChannelToResult(private val event: Event) : Function<Channel, ParentalControlResult> {
    override fun apply(it: Channel): ParentalControlResult {
        return ParentalControlResult.Disallowed(it, event)
    }

}
