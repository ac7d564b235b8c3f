package fallbacks

import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.functions.Function

/**
 * When the channel's current event can't be looked up, nothing is known to rate: the channel,
 * not flagged itself, is allowed.
 */
object ChannelErrorFallback : Function<Throwable, ParentalControlResult> {
    override fun apply(error: Throwable): ParentalControlResult = ParentalControlResult.Allowed
}
