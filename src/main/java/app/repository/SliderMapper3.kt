/*
 * Wraps SliderEntityMapper.mapSliders as an RxJava function. It binds the categories and genres
 * given at construction, so the stream only has to supply the slider entity list.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.SliderEntity
import com.milevo.android.data.model.Slider

internal class SliderMapper3(private val categories: List<MediaCategory>, private val genres: List<MediaGenre>) : Function<List<SliderEntity>, List<Slider>> {
	
	override fun apply(sliders: List<SliderEntity>): List<Slider> = SliderEntityMapper.mapSliders(sliders, categories, genres)
	
}
