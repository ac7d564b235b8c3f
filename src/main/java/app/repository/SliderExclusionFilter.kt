/*
 * Keeps sliders that have no app or whose app appears in excludedIds, then sorts the remaining
 * sliders with SliderOrderComparator.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.SliderEntity

internal class SliderExclusionFilter(private val excludedIds: List<String>) : Function<List<SliderEntity>, List<SliderEntity>> {
	
	override fun apply(list: List<SliderEntity>): List<SliderEntity> =
		list
			.filter { slider -> slider.app == null || slider.app in excludedIds }
			.sortedWith(SliderOrderComparator<Any>())
	
}
