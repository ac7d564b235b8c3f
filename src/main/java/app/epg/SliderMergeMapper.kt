/*
 * Turns a zipped pair of regular and welcome sliders into a TvSliderResponse. Regular sliders are
 * kept by type and by whether SliderChannelMatcher finds a matching channel among the given
 * channels, then sorted by order. Welcome sliders skip filtering, keep their input order, and
 * become Slider objects of type "welcome" that wrap the original.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider
import com.milevo.android.data.model.WelcomeSlider

internal class SliderMergeMapper(
    val eventsSource: SliderChannelMatcher,
    val channels: List<Channel>
) : Function<Pair<List<Slider>, List<WelcomeSlider>>, SliderChannelMatcher.TvSliderResponse> {

    override fun apply(input: Pair<List<Slider>, List<WelcomeSlider>>): SliderChannelMatcher.TvSliderResponse {
        val (sliders, welcomeSlides) = input

        val filteredSliders = sliders.filter { slider ->
            when (slider.type) {
                // An untyped slider is treated like a channel slider and is kept only when a
                // channel matches.
                null -> eventsSource.hasMatchingChannel(slider, channels)
                "event" -> {
                    // The slider is dropped when its related media is an EPG event that has ended.
                    // A missing related media or any other kind counts as not ended, so the
                    // channel check decides.
                    val hasEnded = slider.relatedMedia?.let { event ->
                        event.kind == Event.Kind.EpgEvent && event.hasEnded
                    } ?: false

                    if (hasEnded) {
                        false
                    } else {
                        eventsSource.hasMatchingChannel(slider, channels)
                    }
                }

                "channel" -> {
                    eventsSource.hasMatchingChannel(slider, channels)
                }

                "image" -> true
                "canal" -> true
                "corner" -> true
                else -> eventsSource.hasMatchingChannel(slider, channels)
            }
        }

        // sortedWith is stable, so sliders with equal order keep their filtered order.
        val sortedSliders = filteredSliders.sortedWith(SliderOrderComparator())

        val welcomeSliders = welcomeSlides.map { slider ->
            Slider(
                slider.id,
                slider.order,
                slider.eventId,
                "",
                slider.imageTV,
                slider.imageFFN,
                "",
                "welcome",
                "",
                null,
                null,
                null,
                slider
            )
        }

        return SliderChannelMatcher.TvSliderResponse(sortedSliders, welcomeSliders)
    }
}
