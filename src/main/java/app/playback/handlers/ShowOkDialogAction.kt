/*
 * Builds a confirmation dialog for a successful plan feature request and hands it to the player
 * overlay as a command on playerStateSubject, rather than showing it directly.
 */
package app.playback.handlers

import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment

// Shows confirmation dialog after feature request
// Uses ConfirmationFragment for user confirmation
class ShowOkDialogAction(
    private val playbackManager: PlaybackManager,
) : () -> Unit {
    override fun invoke() {
        val dialogInstance = ConfirmationFragment.Builder().apply {
            setTitleResId(R.string.plan_feature_request_success)
            // The OK button runs NoOpAction; tuning happens only through onDismissAction below.
            addActionButton(R.string.ok, NoOpAction, true)
            tag = "PlayerOverlayConfirmationTag"
            // Dismissing the dialog runs NextChannelAction, which tunes to a neighbouring or first
            // channel.
            onDismissAction = NextChannelAction(playbackManager)
        }.build()
        playbackManager.playerStateSubject.onNext(
            PlaybackEvent.PlaybackCommand.ShowConfirmationInPlayerOverlay(dialogInstance)
        )
    }
}
