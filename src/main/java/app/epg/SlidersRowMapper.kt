/*
 * Puts the sliders in front of the other sections as one carousel row. It returns a new list whose
 * first item is that row, followed by the sections in their order.
 */
package app.epg

import com.milevo.android.data.model.EventList
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.PresentationType
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.functions.Function
internal object SlidersRowMapper : Function<Pair<List<Slider>, MutableList<Any>>,
        MutableList<Any>> {
    override fun apply(d: Pair<List<Slider>, MutableList<Any>>): MutableList<Any> {
        val combined = mutableListOf<Any>()
        val sliders: List<Slider> = d.first
        val sections: MutableList<Any> = d.second
        // Every slider must carry related media, and a null one throws here. With three sliders
        // the row is built around EventList(1, 3, those three media).
        val sliderMedia = sliders.map { it.relatedMedia!! }
        val sliderRow = PaginatedEventsRow(PresentationType.Carousel, "sliders",
            null, EventList(1, sliders.size,
                sliderMedia.toList()))
        combined.add(sliderRow)
        combined.addAll(sections)
        return combined
    }
}
