/*
 * Maps one EPG event entity to its model once a Pair of categories then genres arrives, passing
 * null as mapEpgEvent's last argument.
 */
package app.repository

import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
class EventMapper2(private val entity: EventEntity) : Function<Any, Any> {
    override fun apply(pair: Any): Any {
        return (EventEntityMapper.mapEpgEvent(
            entity,
            (pair as Pair<*, *>).first as List<MediaCategory>,
            pair.second as List<MediaGenre>,
            null
        ))
    }

}
