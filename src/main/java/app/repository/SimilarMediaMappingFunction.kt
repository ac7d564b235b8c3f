/*
 * Wraps the mapEvents extension as an RxJava Function. The input is cast to a list of EventEntity
 * and mapped with the categories and genres fixed at construction.
 */
package app.repository

import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
import app.guide2.mapEvents

class SimilarMediaMappingFunction(
    private val mediaCategories: List<MediaCategory>,
    private val mediaGenres: List<MediaGenre>
) : Function<Any, Any> {
    override fun apply(similarMedia: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return (similarMedia as List<EventEntity>)
            .mapEvents(mediaCategories, mediaGenres)
    }
}
