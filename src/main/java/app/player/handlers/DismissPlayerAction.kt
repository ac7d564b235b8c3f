/*
 * Stops the player through the view model's playback manager, then posts an ad-state event with
 * true to the app event bus.
 */
package app.player.handlers

import com.milevo.tvapp.view.player.PlayerFragment
import events.AppEvents
import events.EventBus

class DismissPlayerAction(private val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.playerViewModel
        viewModel.playbackManager.stopPlayer()
        EventBus.events.onNext(AppEvents.AdStateEvent(true))
    }
}
