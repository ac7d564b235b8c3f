package app.repository

import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.SliderEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Maps slider entities using the given categories and genres
 *
 * @param mediaCategories the list of categories to enhance the slider data with
 * @param mediaGenres the list of genres to enhance the slider data with
 */
class SliderMappingCopyFunction(
    private val mediaCategories: List<MediaCategory>,
    private val mediaGenres: List<MediaGenre>
) : Function<Any, Any> {
    /**
     * Named arguments bind by name, so parameter order in mapSliders does not matter. The cast
     * checks only that the input is a List.
     */
    override fun apply(sliderEntities: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return SliderEntityMapper.mapSliders(
            sliderEntities = sliderEntities as List<SliderEntity>,
            mediaCategories = mediaCategories,
            mediaGenres = mediaGenres
        )
    }
}
