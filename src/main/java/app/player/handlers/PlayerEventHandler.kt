package app.player.handlers

import android.content.Intent
import com.milevo.app.iap.IapPurchaseActivity
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.view.player.PlayerCoordinator.PlayerAction
import com.milevo.tvapp.view.player.PlayerEventPinHandler
import com.milevo.tvapp.view.player.PlayerFragment

class PlayerEventHandler(private val fragment: PlayerFragment) : (PlaybackEvent.PlaybackCommand) -> Unit {
    override fun invoke(command: PlaybackEvent.PlaybackCommand) {
        val f = fragment
        // Commands not listed here are ignored.
        when (command) {
            is PlaybackEvent.PlaybackCommand.ConfirmPinCommand -> {
                // Loading is cleared before the parental PIN prompt opens. The channel code may be
                // null.
                f.playerViewModel.setLoading(false)
                f.playerCoordinator.dispatch(
                    PlayerAction.OpenPinConfirmation(
                        PlayerEventPinHandler(command, f),
                        f.getString(R.string.control_parental_set_code_message_with_missing_title),
                        command.channel?.code
                    )
                )
            }
            is PlaybackEvent.PlaybackCommand.LeaveCurrentPlaybackRequest -> {
                f.playerCoordinator.dispatch(
                    PlayerAction.RequestUserExitPlayback(command.onAccept)
                )
            }
            is PlaybackEvent.PlaybackCommand.ShowOverlayConfirmation -> {
                f.playerCoordinator.dispatch(
                    PlayerAction.ShowConfirmationInOverlay(command.fragment)
                )
            }
            is PlaybackEvent.PlaybackCommand.UpgradePlanCommand -> {
                val channelId = command.channel.id
                val fragments = f.parentFragmentManager.fragments
                // The purchase screen needs a context from a fragment found among the parent
                // manager's fragments. Without one, nothing starts.
                val target = ui.m_2.y1(fragments)
                val ctx = target?.context
                if (ctx != null) {
                    val intent = Intent(ctx, IapPurchaseActivity::class.java)
                    // addon_id is an explicit null cast to String? so putExtra picks the String
                    // overload. This makes the extra present but empty.
                    intent.putExtra("channel_id", channelId)
                    intent.putExtra("addon_id", null as String?)
                    ctx.startActivity(intent)
                }
            }
            is PlaybackEvent.PlaybackCommand.LeaveConfirmedCommand -> {
                f.playerCoordinator.dispatch(
                    PlayerAction.OpenPiloto()
                )
            }
        }
    }
}
