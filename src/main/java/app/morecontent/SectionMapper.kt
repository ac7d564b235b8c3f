/*
 * Turns the pair emitted by zipping sliders with content rows into a MoreContentSection.
 */
package app.morecontent

import app.morecontent.MoreContentViewModel.MoreContentSection
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.functions.Function

internal object SectionMapper : Function<Any, Any> {
    @Throws(Exception::class)
    override fun apply(o: Any): Any {
        // Any input that is not a Pair throws ClassCastException, which map passes to the
        // subscriber's onError.
        val sliderContentPair = o as Pair<List<Slider>, List<PaginatedEventsRow>>
        return MoreContentSection(sliderContentPair.first, sliderContentPair.second)
    }
}
