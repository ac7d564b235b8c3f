package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.entity.media.mapper.CalviBexEntityMapper
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
class CalviBexMapper2<T, R>(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<Any, Any> {
    /**
     * Grouping and event kind are always PendingRecord here, while CalviBexEntityMapper2 takes
     * both as parameters. Categories and genres are fixed at construction.
     */
    override fun apply(shows: Any): Any {
        return (CalviBexEntityMapper.mapCalviBex(
            shows as List<CalviBexEntity>,
            categories,
            genres,
            GroupBy.PendingRecord,
            Event.Kind.PendingRecord
        ))
    }

}
