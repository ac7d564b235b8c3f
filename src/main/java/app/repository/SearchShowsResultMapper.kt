/*
 * Groups search show items by category and maps each group into a SearchShowsResult once
 * categories and genres arrive as a Pair.
 */
package app.repository

import com.milevo.android.data.entity.SearchShowsResultEntity
import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.SearchShowsResult
import io.reactivex.rxjava3.functions.Function
class SearchShowsResultMapper<T, R>(private val entity: SearchShowsResultEntity) :
    Function<Any, Any> {
    override fun apply(pair: Any): Any {
        // Items with a null category are dropped, and groupBy keeps first-seen order. Example:
        // categories A, B, A, null give two results, A with two events and B with one. Each
        // result's category is the first one in pair.first with a matching id, or null if none
        // matches. The Pair is cast only inside map, so with no items the cast never runs.
        return (entity.sliders.shows.items
                .filter { it.category != null }
                .groupBy { it.category!! }
                .map { (category, events) ->
                    SearchShowsResult(
                        ((pair as Pair<*, *>).first as List<MediaCategory>).find { it.id == category },
                        EventEntityMapper.mapEventList(
                            events,
                            pair.first as List<MediaCategory>,
                            pair.second as List<MediaGenre>,
                            null
                        )
                    )
                })
    }

}
