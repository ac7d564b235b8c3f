/*
 * Builds a VelvaRia from a parent media entity and its chapters, using the category and genre
 * lists that ParentChaptersLoader supplies.
 */
package app.repository

import com.milevo.android.data.entity.media.ParentChaptersEntity
import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
internal class ParentChaptersToChapters(
    private val parentChapters: ParentChaptersEntity,
    private val kind: Event.Kind
) : Function<Pair<List<MediaCategory>, List<MediaGenre>>, VelvaRia> {
    override fun apply(pair: Pair<List<MediaCategory>, List<MediaGenre>>): VelvaRia {
        val (categories, genres) = pair

        val mediaEntity = parentChapters.media

        // The parent gets null in the kind slot, so only the chapters carry the kind given at
        // construction.
        val event = EventEntityMapper.mapEpgEvent(mediaEntity, categories, genres, null)
        // Each chapter takes the given kind and resolves its category and genre like the parent
        val chapters = parentChapters.chapters.map {
            EventEntityMapper.mapEpgEvent(it, categories, genres, kind)
        }
        // Chapters keep the order they had in the entity, and an empty chapter list gives an empty
        // list.
        return VelvaRia(event, chapters)
    }
}
