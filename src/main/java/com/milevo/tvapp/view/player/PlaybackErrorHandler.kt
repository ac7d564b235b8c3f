package com.milevo.tvapp.view.player

import android.content.Intent
import android.view.KeyEvent
import app.drm.error.PlayerError
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.activity.MainActivityTVup

/**
 * Handles playback errors and performs actions based on the type of error.
 *
 * If the failure requires a subscription that the user does not have, the device is
 * unpaired. If the channel was not found, the main activity is started again.
 * Otherwise a back key is sent to the coordinator.
 */
class PlaybackErrorHandler(
    private val event: PlaybackManager.PlaybackFailure.DrmError,
    private val fragment: PlayerFragment,
) : () -> Unit {

    override fun invoke() = with(fragment) {

        // The subscription check comes first, so an unsubscribed user is unpaired even if the
        // message also matches channel-not-found.
        if (event.needLogout && !userProvider.getUser().isSubscribed()) {
            // Attempt to unpair the device
            playerViewModel.unpairDevice(requireContext())
        } else if (event.msg == PlayerError.messages.get(
                PlayerError.ErrorCode.ChannelNotFound
            )?.let { fragment.getString(it) }
        ) {
            // Reached only when event.message equals the localized channel-not-found text.
            // Otherwise the back key is sent, and only while the fragment is added.
            val intent =
                Intent(fragment.activity, MainActivityTVup::class.java).also {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            fragment.startActivity(intent)
        } else if(fragment.isAdded) {
            // Handle generic errors
            fragment.playerCoordinator.handleKeyEvent(
                PlayerCoordinator.KeyAction.OnKeyUp(KeyEvent.KEYCODE_BACK, null)
            )
        }
        // The explicit Unit makes the with block, and so invoke, return Unit.
        Unit
    }
}
