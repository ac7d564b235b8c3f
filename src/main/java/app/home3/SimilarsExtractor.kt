package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.DetailedEventWithSimilars

object SimilarsExtractor : Function<DetailedEventWithSimilars, Any> {
    /**
     * Keeps only the media of an event with similars and drops the rest.
     */
    override fun apply(similars: DetailedEventWithSimilars): Any {
        return similars.media
    }
}
