/*
 * Stateless Rx mapping function that reduces each DetailedEventWithSimilars to its media Event and
 * discards the similars.
 */
package app.playback.handlers

import com.milevo.android.data.model.DetailedEventWithSimilars
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps only media, the event itself.
 */
object SimilarsExtractor : Function<DetailedEventWithSimilars, Event> {
    override fun apply(it: DetailedEventWithSimilars): Event = it.media
}
