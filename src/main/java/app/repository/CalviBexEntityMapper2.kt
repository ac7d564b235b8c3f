/*
 * Turns a pair of category and genre lists into the result of CalviBexEntityMapper.mapCalviBex,
 * using entities, grouping and kind fixed at construction.
 */
package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.entity.media.mapper.CalviBexEntityMapper
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
class CalviBexEntityMapper2(
    private val entities: List<CalviBexEntity>,
    private val groupBy: GroupBy,
    private val kind: Event.Kind
) : Function<Any, Any> {
    /**
     * The input must be a Pair with categories first and genres second. Any other shape throws
     * ClassCastException and fails the stream.
     */
    override fun apply(pair: Any): Any {
        return (CalviBexEntityMapper.mapCalviBex(
            entities,
            (pair as Pair<*, *>).first as List<MediaCategory>,
            pair.second as List<MediaGenre>,
            groupBy,
            kind
        ))
    }

}
