/*
 * Keeps only sliders whose isCpg is true, the opposite selection to HiddenSliderFilter.
 */
package app.repository

import com.milevo.android.data.model.SliderEntity
import io.reactivex.rxjava3.functions.Function

object HiddenSliderFilterInverse : Function<Any, Any> {
    override fun apply(sliders: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return (sliders as List<SliderEntity>).filter { it.isCpg == true }
    }
}
