/*
 * Keeps sliders whose isCpg is false; a non-list input throws ClassCastException at the cast.
 */
package app.repository

import com.milevo.android.data.model.SliderEntity
import io.reactivex.rxjava3.functions.Function

object HiddenSliderFilter: Function<Any, Any> {
    override fun apply(sliders: Any): Any {
        @Suppress("UNCHECKED_CAST") return (sliders as List<SliderEntity>).filter { it.isCpg == false }
    }
}
