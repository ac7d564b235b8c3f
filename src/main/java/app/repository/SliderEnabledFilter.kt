/*
 * Keeps only sliders whose isCpg is true. Null or false values drop the slider.
 */
package app.repository

import com.milevo.android.data.model.SliderEntity
import io.reactivex.rxjava3.functions.Function
object SliderEnabledFilter : Function<Any, Any> {
    override fun apply(sliders: Any): Any {
        return (((sliders as List<*>)).filter { (it as SliderEntity).isCpg == true })
    }

}
