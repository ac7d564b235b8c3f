/*
 * Starts live playback of a channel for a known event. It hides the player view, sets up analytics
 * content and posts an ad-state event. It then builds a player through the factory, using the
 * user's capability for this channel. The player goes into the view and is wrapped in a
 * LivePlaybackControl that knows the event. The wrapper finally replaces the manager's current
 * player.
 */
package com.milevo.tvapp.playback

import android.view.View
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.player.PlayerFactory
import events.AppEvents
import events.EventBus
import playback.LivePlaybackControl

class PlayerAttachAction(
    val manager: PlaybackManager,
    val channel: Channel,
    val event: Event
) : () -> Unit {

    /**
     * Stop reason handed to applyTrickmodeAction on the new control.
     */
    val listener = PlaybackManager.PlaybackStopReason.StopByUserReason

    override fun invoke() {
        // The view stays invisible while the player is rebuilt and becomes visible again through
        // showView below.
        manager.playerView?.setVisibility(View.INVISIBLE)
        manager.npawHelper.setContent(channel, false)
        EventBus.post(AppEvents.AdStateEvent(true, true))

        val factory = manager.playerFactory
        val request = PlayerFactory.PlaybackRequest.ChannelRequest(channel)
        // canPlay(channel.id) is evaluated here and passed to the factory as the permission flag
        // for this request.
        val userCapabilities = manager.getUserCapabilities()
        val player = factory.createPlayer(
            request,
            userCapabilities.canPlay(channel.id),
            manager.buildPlayerBuilder()
        )
        val currentPlayerView2 = manager.playerView
        if (currentPlayerView2 != null) {
            currentPlayerView2.setPlayer(player)
        }
        // The view is read again and null-checked, since the manager's playerView is nullable.
        val currentPlayerView3 = manager.playerView
        if (currentPlayerView3 != null) {
            PlaybackManager.showView(manager, currentPlayerView3)
        }
        // the debug view is looked up but not attached to the player
        val currentDebugView2 = manager.debugView
        val eventPlayer = LivePlaybackControl(
            player,
            channel,
            manager.npawHelper,
            manager.playerStateSubject,
            manager.scheduler,
            manager.userProvider,
            manager.logger
        )
        // The event is set before the trickmode action, so the action applies to this event.
        eventPlayer.updateEvent(event)
        eventPlayer.applyTrickmodeAction(listener)
        // Replacing last means the manager only switches to the control after the player is
        // attached to the view and configured.
        PlaybackManager.replacePlayer(manager, eventPlayer)
    }
}
