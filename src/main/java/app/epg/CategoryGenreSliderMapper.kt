/*
 * Wraps slider entity mapping as an RxJava Function, so a stream of slider entity lists becomes
 * sliders using the category and genre lists fixed at construction.
 */
package app.epg

import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.Slider
import com.milevo.android.data.model.SliderEntity
import io.reactivex.rxjava3.functions.Function
internal class CategoryGenreSliderMapper(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>,
) : Function<List<SliderEntity>, List<Slider>> {
    override fun apply(sliders: List<SliderEntity>): List<Slider> {
        return SliderEntityMapper.mapSliders(sliders, categories, genres)
    }
}
