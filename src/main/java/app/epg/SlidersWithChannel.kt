/*
 * Expects a Pair of channels and sliders. It keeps the sliders whose related media comes from one
 * of those channels, drops EPG events that have already ended, and sorts the rest by slider order.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider

object SlidersWithChannel : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // The first value must be the channels and the second the sliders; if the order is
        // reversed, the filter fails at runtime.
        val pair = t as Pair<List<Channel>, List<Slider>>
        val channels = pair.first
        val sliders = pair.second

        // Keeps sliders whose event belongs to a known channel, dropping EPG events that have ended
        val visibleSliders =
            sliders.filter { slider ->
                channels.any { it.id == slider.relatedMedia?.sourceId } && !(slider.relatedMedia?.kind == Event.Kind.EpgEvent && slider.relatedMedia?.hasEnded == true)
            }.sortedWith(SliderOrderComparator2())

        // This list is sorted ascending by order, so sliders with orders 5 and 2 are returned as
        // 2, 5.
        return visibleSliders
    }
}
