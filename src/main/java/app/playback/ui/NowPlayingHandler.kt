/*
 * Fills the current-show line and image when a new event, or null, arrives. Channels of type
 * PlatformChannel are skipped entirely. A null event only hides the bottom controls. Otherwise it
 * builds a bold title with an optional subtitle, loads a picture and shows the bottom controls. It
 * finishes with reloadIfPending.
 */
package app.playback.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.image.ImageRequest
import app.image.ImageSource
import app.span.CustomTypefaceSpan
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.PlatformChannel
import com.milevo.tvapp.R

class NowPlayingHandler(private val fragment: PilotoFragment) : Function1<Event?, Unit> {
    override fun invoke(it: Event?) {
        if (fragment.pilotoViewModel.getChannel() !is PlatformChannel) {
            if (it == null) {
                fragment.setBottomControlsHidden(true)
            } else {
                // Season and episode are appended only when episodeTitle is present and not both
                // numbers are 0. For example, season 2, episode 0 and episodeTitle "Pilot" gives
                // the title plus the formatted season and episode.
                val episodeTitle = if (it.episodeTitle.isNullOrEmpty() || (it.episode == 0 && it.season == 0)) it.title else it.title + " " + String.format(
                    fragment.requireContext().getString(R.string.format_season_episode),
                    it.season,
                    it.episode
                )

                val snippet = fragment.stringProvider.formatMessage(R.string.bold_html_format, episodeTitle)
                val subtitle = if (it.episodeTitle.isNullOrEmpty()) "" else " | " + it.episodeTitle

                fragment.binding.pilotoView.currentShowTV.text =
                    if (subtitle.isNotEmpty()) {
                        SpannableString(snippet + subtitle).apply {
                            setSpan(StyleSpan(Typeface.NORMAL), 0, snippet.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // The light span starts one character past the snippet, so it skips
                            // the space of " | ". With a snippet of length 10 and the subtitle " |
                            // Pilot", that gives normal 0–10 and light 11–18.
                            setSpan(CustomTypefaceSpan(fragment.lightTypeface), snippet.length + 1, snippet.length + subtitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } else snippet + subtitle

                // Fall back to the channel thumbnail when the event has no poster
                var imageUrl = it.pictures.poster
                if (imageUrl.isNullOrEmpty()) {
                    imageUrl = fragment.pilotoViewModel.channelLiveData.value?.thumbnailUrl
                }

                // A null URL clears the image; an empty thumbnail URL is still passed on to load.
                if (imageUrl != null) {
                    fragment.imageLoader.load(ImageRequest(
                        source = ImageSource.UrlSource(imageUrl),
                        transformations = LinkedHashSet<ImageRequest.Size2>().toSet()
                    ), fragment.binding.recordingCurrentEventIV)
                } else fragment.binding.recordingCurrentEventIV.setImageDrawable(null)
                fragment.setBottomControlsHidden(false)
                fragment.reloadIfPending()
            }
        }
    }
}
