/*
 * Maps slider entities to sliders through SliderEntityMapper. The category and genre lists are
 * fixed when the mapper is built, so it can serve as a reactive map step.
 */
package app.repository

import com.milevo.android.data.model.SliderEntity
import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.functions.Function
internal class SliderMapper2(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<List<SliderEntity>, List<Slider>> {

    override fun apply(list: List<SliderEntity>): List<Slider> {
        return SliderEntityMapper.mapSliders(list, categories, genres)
    }
}
