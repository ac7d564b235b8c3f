/*
 * Holds the repositories and platform provider the TV slider loader uses, plus the
 * name-or-source-id check that decides whether a slider belongs to a channel list.
 */
package app.epg

import app.repository.MediaApi
import app.repository.UserRepository
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Slider
import id.PlatformProvider

class SliderChannelMatcher(
    @JvmField val userRepository: UserRepository,
    @JvmField val mediaRepository: MediaApi,
    @JvmField val platformProvider: PlatformProvider,
) {
    fun hasMatchingChannel(slider: Slider, channels: List<Channel>): Boolean {
        return channels.firstOrNull { it.name == slider.channelName || it.id == slider.relatedMedia?.sourceId } != null
    }

    /**
     * Pairs the regular sliders with the welcome sliders.
     */
    data class TvSliderResponse(val sliders: List<Slider>, val welcomeSlider: List<Slider>)
}
