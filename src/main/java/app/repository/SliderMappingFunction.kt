/*
 * Adapts SliderEntityMapper.mapSliders to an RxJava Function. The input is cast to a list of
 * SliderEntity and mapped with the categories and genres captured at construction; a non-list
 * input throws ClassCastException.
 */
package app.repository

import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.SliderEntity
import io.reactivex.rxjava3.functions.Function

class SliderMappingFunction(
    private val mediaCategories: List<MediaCategory>,
    private val mediaGenres: List<MediaGenre>
) : Function<Any, Any> {
    override fun apply(sliders: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return SliderEntityMapper.mapSliders(sliders as List<SliderEntity>, mediaCategories, mediaGenres)
    }
}
