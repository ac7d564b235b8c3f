/*
 * Keeps only sliders whose isCpg equals false, in their original order. Any other value drops the
 * slider.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.SliderEntity

internal object SliderActiveFilter : Function<List<SliderEntity>, List<SliderEntity>> {
	
	override fun apply(sliders: List<SliderEntity>): List<SliderEntity> = sliders.filter { it.isCpg == false }
	
}
