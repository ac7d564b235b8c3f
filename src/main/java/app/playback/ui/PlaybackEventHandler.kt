/*
 * Drives the progress area from each Timeline value. An empty timeline fades the seek bar and time
 * labels out. Live and timeshift timelines show formatted start, end and current times, and
 * timeshift also sets a secondary progress. VOD timelines show elapsed and total durations. They
 * also offer next-episode and season-guide buttons when the current player is VOD and has a next
 * event. Unmatched timelines are ignored.
 */
package app.playback.ui

import android.view.View
import app.addon.ViewUtils
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.Timeline
import com.milevo.tvapp.util.Utils
import playback.VodPlaybackControl

class PlaybackEventHandler(private val fragment: PilotoFragment) : Function1<Timeline, Unit> {
    override fun invoke(it: Timeline) {
        when (it) {
            is Timeline.EmptyTimeline -> {
                // All three fades last 120 ms.
                fragment.binding.pilotoView.seekBar
                    .animate()
                    .setDuration(120)
                    .alpha(0f)
                    .start()
                fragment.binding.pilotoView.startTimeTV
                    .animate()
                    .setDuration(120)
                    .alpha(0f)
                    .start()
                // hideProgress is chained only to the end-time fade, so it runs once, after that
                // view reaches alpha 0.
                fragment.binding.pilotoView.endTimeTV
                    .animate()
                    .setDuration(120)
                    .alpha(0f)
                    .withEndAction(fragment::hideProgress)
                    .start()
            }
            is Timeline.LiveTimeline -> {
                // max and progress are narrowed with toInt before reaching the seek bar.
                val max = it.max.toInt()
                val progress = it.progress.toInt()
                with(fragment.requireContext()) {
                    val bgStart = Utils.formatDate(this, it.start)
                    val bgEnd = Utils.formatDate(this, it.end)
                    val bgCurrent = Utils.formatDate(this, it.current)
                    fragment.animateInfoWithDefaults(max, progress, bgStart, bgEnd, bgCurrent)
                }
            }
            is Timeline.TimeshiftTimeline -> {
                val max = it.max.toInt()
                val progress = it.progress.toInt()
                val secondaryProgress = it.secondaryProgress.toInt()
                with(fragment.requireContext()) {
                    val qStart = Utils.formatDate(this, it.start)
                    val qEnd = Utils.formatDate(this, it.end)
                    val qCurrent = Utils.formatDate(this, it.current)
                    fragment.animateInfoWithDefaults(max, progress, qStart, qEnd, qCurrent, secondaryProgress)
                }
            }
            is Timeline.VodTimeline -> {
                val max = it.max.toInt()
                val progress = it.progress.toInt()
                with(fragment.requireContext()) {
                    // VOD labels are durations, elapsed on the left and total on the right, and no
                    // current-time label is passed.
                    val start = Utils.formatDuration(this, it.progress)
                    val end = Utils.formatDuration(this, it.max)
                    fragment.animateInfoWithDefaults(max, progress, start, end, null)
                }

                val playbackControl = fragment.pilotoViewModel
                    .playbackManager
                    .currentPlayer
                val vodControl = if (playbackControl is VodPlaybackControl) playbackControl else null
                // nextEvent is read only after hasNextEvent returns true; any non-VOD player means
                // no next episode.
                val nextEpisode = if (vodControl == null || !vodControl.hasNextEvent()) null else vodControl.nextEvent

                if (nextEpisode == null) {
                    fragment.binding.pilotoView.nextEpisodeGuideBtn.visibility = View.GONE
                    fragment.binding.pilotoView.seasonGuideBtn.visibility = View.GONE
                } else {
                    // Cancelling the pending close keeps the controls on screen while a next
                    // episode is on offer. Setup runs only while the next-episode button is not
                    // yet visible, so repeated VOD ticks don't re-animate, re-bind or steal focus.
                    fragment.clearClosePiloto()
                    if (fragment.binding.pilotoView.nextEpisodeGuideBtn.visibility != View.VISIBLE) {

                        val nextEpisodeButton = fragment.binding.pilotoView.nextEpisodeGuideBtn.apply {
                            ViewUtils.animateVisibility(this, true, { alpha = 1f }, {})

                            setText(fragment.stringProvider.formatMessageArgs(
                                R.string.next_episode_ui_autoplay_btn,
                                nextEpisode.season.toString(),
                                nextEpisode.episode.toString()
                            ))

                            setOnClickListener { PlayNextEpisodeAction(fragment, nextEpisode).invoke() };

                            // When the button's animation ends, the next episode plays only if the
                            // player is still VOD and its next event equals the one captured here.
                            // This way a changed player or queue does not trigger a stale
                            // autoplay.
                            onButtonAnimationEndsAction = {
                                fragment.run {
                                    val eventPlayback = pilotoViewModel.playbackManager.currentPlayer
                                    if (eventPlayback is VodPlaybackControl) {
                                        if (eventPlayback.nextEvent == nextEpisode) {
                                            playNextEpisode(nextEpisode)
                                        }
                                    }
                                };
                            };

                            visibility = View.VISIBLE;
                            // Focus is requested in a posted task, so it runs after the visibility
                            // change has been applied.
                            post { requestFocus() };
                        }

                        val episodesButton = fragment.binding.pilotoView.seasonGuideBtn.apply {
                            ViewUtils.animateVisibility(this, true, { alpha = 1f }, {})
                            // The season shown is the fragment's current event's, or empty when
                            // there is none.
                            text = fragment.stringProvider.formatMessage(
                                R.string.next_episode_ui_episodes,
                                fragment.currentEvent?.season?.toString() ?: ""
                            );

                            setOnClickListener(fragment::showEpisodes);
                            visibility = View.VISIBLE;
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
