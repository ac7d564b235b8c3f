/*
 * Reacts to playback state updates by setting the status icon and the trick-mode speed label.
 * While the fragment is attached and visible, it also schedules or cancels the automatic close.
 * Every other kind of StateUpdate is ignored.
 */
package app.playback.ui

import android.view.View
import app.playback.handlers.PlaybackSpeed
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackEvent

class PlayPauseStateHandler(private val fragment: PilotoFragment) : Function1<PlaybackEvent.StateUpdate, Unit> {
    override fun invoke(it: PlaybackEvent.StateUpdate) {
        when (it) {
            is PlaybackEvent.StateUpdate.UpdateVisualPlaybackStatus -> {
                val status = it.status
                // Stop postpones the close, and any other status cancels a pending one. The icon
                // and label below are updated even when the fragment is not visible.
                if (fragment.isAdded && fragment.isVisible) {
                    when (status) {
                        is PlaybackSpeed.Stop -> fragment.postponeClosePiloto()
                        else -> fragment.clearClosePiloto();
                    };
                }
                // A stopped player shows the pause icon, Play shows nothing, and Pause or any
                // unmatched status shows the play icon.
                fragment.binding.pilotoView.visualPlaybackStatusIV.setImageResource(
                    when (status) {
                        is PlaybackSpeed.Stop -> R.drawable.lb_ic_pause
                        is PlaybackSpeed.Pause -> R.drawable.ic_play
                        is PlaybackSpeed.SpeedChange.Rewind -> R.drawable.lb_ic_fast_rewind
                        is PlaybackSpeed.SpeedChange.FastForward -> R.drawable.lb_ic_fast_forward
                        is PlaybackSpeed.Play -> android.R.color.transparent
                        else -> R.drawable.ic_play
                    }
                )
                fragment.binding.pilotoView.trickmodesSpeedTV.visibility =
                    if (status is PlaybackSpeed.SpeedChange) View.VISIBLE else View.INVISIBLE
                // For example, a SpeedChange with speed 4 shows "x4"; other statuses leave the
                // label empty and invisible.
                fragment.binding.pilotoView.trickmodesSpeedTV.text =
                    if (status is PlaybackSpeed.SpeedChange) StringBuilder().append('x').append(status.speed).toString() else ""
            }
            else -> {}
        }
    }
}
