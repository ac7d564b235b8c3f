/*
 * Works like SliderMappingFunction: it casts the input to a list of SliderEntity and passes it,
 * with the captured categories and genres, to SliderEntityMapper.mapSliders. It returns that
 * result unchanged.
 */
package app.repository

import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.SliderEntity
import io.reactivex.rxjava3.functions.Function

class SliderMappingWithGenresFunction(
    private val mediaCategories: List<MediaCategory>,
    private val mediaGenres: List<MediaGenre>
) : Function<Any, Any> {
    override fun apply(sliders: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return SliderEntityMapper.mapSliders(
            sliders as List<SliderEntity>,
            mediaCategories,
            mediaGenres
        )
    }
}
