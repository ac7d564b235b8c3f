/*
 * Maps each slider launcher entity to a Slider, one for one and in order. It uses the server path
 * for pictures, and the categories and genres for the attached EPG event.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.Slider
import com.milevo.android.data.model.SliderLauncherEntity
import app.guide2.isHttpUrl

class SliderListMapper(
    private val sliders: List<SliderLauncherEntity>,
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<String, List<Slider>> {
    override fun apply(serverPath: String): List<Slider> {
        // Missing ids, titles, synopses and event ids become "", and a missing position becomes 0.
        // With no related media the event is null.
        return sliders.map { entity ->
            Slider(
                entity.id ?: "",
                entity.position ?: 0,
                entity.relatedMedia?.eventId ?: "",
                // Relative picture paths are resolved against the server path
                entity.relatedMedia?.moviePictures?.photo?.let {
                    // This is plain concatenation: server path "S/" and photo "p.jpg" give
                    // "S/p.jpg".
                    if (it.isHttpUrl()) it else serverPath + it
                } ?: "",
                null,
                null,
                entity.title ?: "",
                entity.relatedMedia?.synopsis ?: "",
                entity.relatedMedia?.app,
                entity.isCpg,
                entity.relatedMedia?.let { EventEntityMapper.mapEpgEvent(it, categories, genres, null) },
                entity.relatedMedia?.title,
                null
            )
        }
    }
}
