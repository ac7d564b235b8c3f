/*
 * Rx mapping step that keeps sliders whose id is among ids and every slider with a null id. It
 * then sorts the result with SliderComparator.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.SliderEntity

class SliderGenreFilter<T, R>(val ids: List<String>) : Function<List<SliderEntity>, Any> {
    override fun apply(list: List<SliderEntity>): Any {
        return list.filter {
                    it.id?.let { sliderId ->
                        ids.any { genreId -> genreId == sliderId }
                    } ?: true
                }
            .sortedWith(SliderComparator<SliderEntity>())
    }
}
