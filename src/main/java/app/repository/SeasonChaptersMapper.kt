/*
 * Maps a season's chapter items into series events, using category and genre lists fixed at
 * construction.
 */
package app.repository

import com.milevo.android.data.entity.media.mapper.SeriesEventEntityMapper
import com.milevo.android.data.model.EventSeasonChaptersEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
class SeasonChaptersMapper<T, R>(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<Any, Any> {
    override fun apply(eventSeasonChaptersEntity: Any): Any {
        // The items keep their order, and an empty items list gives an empty result. A wrong input
        // type fails the cast.
        return ((eventSeasonChaptersEntity as EventSeasonChaptersEntity)).items.map {
            SeriesEventEntityMapper.mapSeriesEvent(it, categories, genres)
        }
    }

}
