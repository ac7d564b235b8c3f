/*
 * Keeps only the media event of a detailed event with similars and drops the rest;
 * DeeplinkResolver uses it on its fallback path.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.DetailedEventWithSimilars
import com.milevo.android.data.model.Event

object SimilarsExtractor : Function<DetailedEventWithSimilars, Event> {
    override fun apply(similars: DetailedEventWithSimilars): Event {
        return similars.media
    }
}
