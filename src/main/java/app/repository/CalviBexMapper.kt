package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.entity.media.mapper.CalviBexEntityMapper
import com.milevo.android.data.model.GroupBy

class CalviBexMapper(
    val shows: List<CalviBexEntity>,
    val groupBy: GroupBy?,
) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any {
        val pair = p0 as Pair<*, *>
        val categories = pair.first as List<Category>
        val genres = pair.second as List<Genre>
        return CalviBexEntityMapper.mapCalviBex(shows, categories, genres, groupBy ?: GroupBy.Unknown, null)
    }
}
