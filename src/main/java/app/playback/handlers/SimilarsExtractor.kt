package app.playback.handlers

import com.milevo.android.data.model.DetailedEventWithSimilars
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps only media. The result is typed Any, so callers must cast it.
 */
object SimilarsExtractor : Function<DetailedEventWithSimilars, Any> {
    override fun apply(it: DetailedEventWithSimilars): Any = it.media
}
