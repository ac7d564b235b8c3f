/*
 * Keeps the sliders that belong to the given channel list and wraps the result in a Single for
 * flatMapSingle. Corner sliders always pass. Any other slider passes when some channel's name
 * equals its channel name, or some channel's id equals its related media's source id.
 */
package app.epg

import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.functions.Function
internal class SliderChannelFilter(
    private val dependencies: CdnSyncDependencies,
    private val channels: List<Channel>,
) : Function<List<Slider>, Single<List<Slider>>> {
    override fun apply(sliders: List<Slider>): Single<List<Slider>> {
        val sliderEntities = mutableListOf<Slider>()
        // Filter sliders that match our channel list
        for (slider in sliders) {
            // Corner sliders are always kept
            val isCornerSlider = slider.type == "corner"
            val hasMatchingChannel = if (isCornerSlider) {
                true // Always keep corner sliders
            } else {
                // firstOrNull stops at the first match, so the order of channels never changes
                // whether a slider is kept.
                channels.firstOrNull {
                    it.name == slider.channelName ||
                            it.id == slider.relatedMedia?.sourceId
                } != null
            }

            if (hasMatchingChannel) {
                sliderEntities.add(slider)
            }
        }
        return Single.just(sliderEntities)
    }
}
