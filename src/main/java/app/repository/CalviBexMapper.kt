/*
 * Builds the CalviBex result from the shows held at construction and a (categories, genres) pair
 * received as input, passing groupBy through and using GroupBy.Unknown when it is null.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.entity.media.mapper.CalviBexEntityMapper
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

class CalviBexMapper(
    val shows: List<CalviBexEntity>,
    val groupBy: GroupBy?,
) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any {
        // Input must be a Pair of category and genre lists; any other shape throws
        // ClassCastException.
        val pair = p0 as Pair<*, *>
        val categories = pair.first as List<MediaCategory>
        val genres = pair.second as List<MediaGenre>
        return CalviBexEntityMapper.mapCalviBex(shows, categories, genres, groupBy ?: GroupBy.Unknown, null)
    }
}
