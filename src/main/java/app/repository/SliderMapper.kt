/*
 * Rx mapping step that turns slider entities into the result of SliderEntityMapper.mapSliders,
 * using the categories and genres fixed at construction. The result is emitted as Any.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.SliderEntity

class SliderMapper<T, R>(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<List<SliderEntity>, Any> {
    override fun apply(it: List<SliderEntity>): Any = SliderEntityMapper.mapSliders(it, categories, genres)
}
