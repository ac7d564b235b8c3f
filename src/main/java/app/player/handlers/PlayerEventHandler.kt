/*
 * Routes each playback command to the player. Most commands become PlayerCoordinator actions, and
 * a PIN request first stops the loading indicator. A plan upgrade instead launches the in-app
 * purchase activity with the command's channel id.
 */
package app.player.handlers

import android.content.Intent
import com.milevo.app.iap.IapPurchaseActivity
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.view.player.PlayerCoordinator.PlayerAction
import com.milevo.tvapp.view.player.PlaybackClosedHandler
import com.milevo.tvapp.view.player.PlayerFragment

class PlayerEventHandler(private val fragment: PlayerFragment) : (PlaybackEvent.PlaybackCommand) -> Unit {
    override fun invoke(command: PlaybackEvent.PlaybackCommand) {
        val f = fragment
        when (command) {
            is PlaybackEvent.PlaybackCommand.ConfirmPin -> {
                // Loading stops before the PIN prompt opens; the logo URL is null when the command
                // has no channel.
                f.playerViewModel.setLoading(false)
                f.playerCoordinator.dispatch(
                    PlayerAction.OpenPINConfirmation(
                        PlaybackClosedHandler(command, f),
                        f.getString(R.string.control_parental_set_code_message_with_missing_title),
                        command.channel?.logoUrl
                    )
                )
            }
            is PlaybackEvent.PlaybackCommand.RequestLeaveCurrentPlayback -> {
                f.playerCoordinator.dispatch(
                    PlayerAction.RequestUserExitPlayback(command.onAccept)
                )
            }
            is PlaybackEvent.PlaybackCommand.ShowConfirmationInPlayerOverlay -> {
                f.playerCoordinator.dispatch(
                    PlayerAction.ShowConfirmationInPlayerOverlay(command.fragment)
                )
            }
            is PlaybackEvent.PlaybackCommand.UpgradePlanWithGoogleHandler -> {
                val channelId = command.channel.id
                val fragments = f.parentFragmentManager.fragments
                // The context comes from the last fragment in the parent manager; with no
                // fragments, or a last fragment without a context, no activity starts.
                val target = fragments.lastOrNull()
                val ctx = target?.context
                if (ctx != null) {
                    val intent = Intent(ctx, IapPurchaseActivity::class.java)
                    intent.putExtra("channel_id", channelId)
                    // addon_id is put as an explicitly typed null String, so the extra key is
                    // present with a null value.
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
