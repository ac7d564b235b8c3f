/*
 * Pairs the captured channel with true only when the parental-control result is Allowed, and false
 * for any other result.
 */
package app.epg.actions

import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.ParentalControlGate
import io.reactivex.functions.Function

class ChannelParentalMapper(private val channel: Channel) : Function<ParentalControlGate.ParentalControlResult, Pair<Channel, Boolean>> {
    override fun apply(parentalResult: ParentalControlGate.ParentalControlResult) = channel to (parentalResult == ParentalControlGate.ParentalControlResult.Allowed)
}
