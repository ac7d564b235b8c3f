/*
 * Turns remote-control key presses and player UI commands into fragment transactions on the player
 * overlay container and into calls on the playback manager. handleKeyEvent picks a branch from
 * what is currently on the back stack, found by fragment tag: PIN confirmation, overlay
 * confirmation, Piloto, or nothing at all. It then forwards the key to handlePlaybackKey,
 * handleMediaKey or handleNumberKey, or builds a PlayerAction. dispatch is the single entry point
 * for those actions and often calls itself, for example ClearUi followed by OpenPiloto. The tag
 * strings used when adding fragments must match the ones later passed to findFragmentByTag and
 * popBackStack, or the state checks stop working.
 */
package com.milevo.tvapp.view.player

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AnalyticsTracker
import app.channelconfig.ChannelListConfigurationFragment
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.playback.PlaybackStateHolder
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import app.core.KeyCodes
import app.core.isAnyHomeFragmentVisible
import app.core.replaceFragment
import app.core.showConfirmationDialog
import app.dial.DialFragment
import events.AppEvents
import events.EventBus
import logging.Logger2
import app.norvaren.ConfirmPinFragment
import app.playback.ui.PilotoFragment
import app.playback.handlers.PlayCurrentChannel
import app.playback.handlers.PlayFallbackChannel
import app.player.handlers.PlaybackControlsAction
import app.player.handlers.StopPlayerPanelAction
import playback.LivePlaybackControl
import playback.VodPlaybackControl

/**
 * Has no mutable state of its own; each decision reads the fragment manager or the playback
 * manager at the moment of the call.
 */
class PlayerCoordinator(
    val playerFragment: PlayerFragment,
    val fragmentManager: FragmentManager,
    val playbackManager: PlaybackManager,
    val logger: Logger2,
    val eventTracker: AnalyticsTracker
    ) {

    /**
     * OnKeyUp keeps the KeyEvent, which may be null, so the handlers can read isCanceled and
     * isLongPress; a null event is treated as neither canceled nor long-pressed.
     */
    sealed class KeyAction {
        data class OnKeyUp(val keyCode: Int, val event: KeyEvent?) : KeyAction()
        data class OnKeyLongPress(val keyCode: Int) : KeyAction()
    }

    sealed class PlayerAction {
        /**
         * number -1 means there is no digit to pass on, since openPiloto only forwards a number
         * that is 0 or greater; keyCode -1 is likewise the "no key" default.
         */
        data class OpenPiloto(
            val number: Int = -1,
            val showOptions: Boolean = false,
            val keyCode: Int = -1
        ) : PlayerAction()

        /**
         * openPiloto asks for Piloto to be reopened after clearing; dismissPIN lets this call
         * remove a shown PIN screen instead of being ignored.
         */
        data class ClearUi(val openPiloto: Boolean = false, val dismissPIN: Boolean = false, val number: Int = -1) : PlayerAction()

        data class ShowConfirmationInPlayerOverlay(val fragment: Fragment) : PlayerAction()
        object ShowDialFragment : PlayerAction()
        object ShowChannelListConfiguration  : PlayerAction()

        /**
         * Outcomes picked from the exit confirmation; dispatch runs pending fragment transactions
         * before handling any of them.
         */
        sealed class PlaybackExitAction : PlayerAction() {
            object StopPlaybackAction : PlaybackExitAction()
            object ReturnToPlayerAction : PlaybackExitAction()
            object DismissPlaybackAction : PlaybackExitAction()
        }

        data class ShowExitPlaybackConfirmation(val onAccept: () -> Unit) : PlayerAction()
        data class ExitAppConfirmation(val onDialogClosed: (Boolean) -> Unit) : PlayerAction()

        data class RequestUserExitPlayback(val onAccept: () -> Unit) : PlayerAction()
        data class OpenPINConfirmation(val onPINConfirmed: () -> Unit, val title: String?, val channelLogo: String?) : PlayerAction()
    }

    /**
     * Logs each action, then handles it, possibly by dispatching further actions recursively.
     */
    fun dispatch(action: PlayerAction) {
        logger.log2("PlayerCoordinator", "dispatching: $action")
        when (action) {
            is PlayerAction.ClearUi -> {
                // While the PIN screen is up, a ClearUi without dismissPIN returns early, so
                // nothing below runs, not even the Piloto reopening.
                if (isPinShown()) {
                    if (!action.dismissPIN) {
                        //if we are showing pin we do not accept further actions
                        return
                    }
                    fragmentManager.popBackStack("confirm_parental_control_pin", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }

                // Popping is skipped entirely while the player fragment is not attached, but the
                // Piloto reopening below still runs.
                if (playerFragment.isAdded) {
                    // Flag 0 pops only the entries above the Piloto entry and keeps Piloto itself,
                    // so the OpenPiloto below finds it visible and reuses it instead of creating a
                    // new one.
                    if (isPilotoVisible() && action.openPiloto) {
                        fragmentManager.popBackStack("PilotoFragment", 0)
                    } else {
                        try {
                            // A null name with POP_BACK_STACK_INCLUSIVE clears the whole back
                            // stack; an IllegalStateException from the fragment manager is logged
                            // rather than propagated.
                            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        } catch (e: IllegalStateException) {
                            logger.logThrowable(e)
                        }
                    }
                }
                if (action.openPiloto) {
                    // Only number is carried over, so showOptions and keyCode take their defaults.
                    dispatch(PlayerAction.OpenPiloto(action.number))
                }
            }

            is PlayerAction.OpenPiloto -> openPiloto(action)

            is PlayerAction.ShowDialFragment -> fragmentManager.replaceFragment(
                R.id.playerOverlayFL,
                DialFragment(),
                "DialFragment", true
            )

            is PlayerAction.ShowConfirmationInPlayerOverlay -> {
                // Clears the whole back stack so the confirmation sits alone above the player;
                // handleKeyEvent routes keys by this confirmation tag.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                fragmentManager.replaceFragment(
                    R.id.playerOverlayFL,
                    action.fragment,
                    "PlayerOverlayConfirmationTag",
                    true)

            }

            is PlayerAction.ShowExitPlaybackConfirmation -> {
                // With default flags, this returns without clearing anything if the PIN is shown,
                // yet the confirmation below is still added.
                dispatch(PlayerAction.ClearUi())
                // Yes is handled by ResolvePlaybackStateAction, which receives the original action
                // with its onAccept callback; No is handled by DismissOverlayAction. Both are
                // given this coordinator.
                val confirmationFragment = ConfirmationFragment.Builder()
                    .setTitleResId(R.string.time_shift_alert)
                    .addYesButton(ResolvePlaybackStateAction(this, action))
                    .addNotButton(DismissOverlayAction(this), true)
                    .build()
                confirmationFragment.showConfirmationDialog(R.id.playerOverlayFL, fragmentManager)
            }

            is PlayerAction.ShowChannelListConfiguration -> fragmentManager.replaceFragment(
                R.id.playerOverlayFL,
                ChannelListConfigurationFragment(),
                "ChannelListConfigurationFragment", true
            )

            is PlayerAction.PlaybackExitAction -> {
                // Flushes queued transactions first, so the tag and visibility checks inside
                // OpenPiloto see the current fragments.
                fragmentManager.executePendingTransactions()
                when (action) {
                    is PlayerAction.PlaybackExitAction.StopPlaybackAction -> {
                        // Stop resets the dial controller and then reopens Piloto, Return only
                        // reopens Piloto, and Dismiss releases playback without opening any
                        // overlay.
                        playbackManager.channelManager.dialController.reset()
                        dispatch(PlayerAction.OpenPiloto())
                    }

                    is PlayerAction.PlaybackExitAction.ReturnToPlayerAction -> {
                        dispatch(PlayerAction.OpenPiloto())
                    }

                    is PlayerAction.PlaybackExitAction.DismissPlaybackAction -> {
                        playbackManager.releasePlayback()
                    }
                }
            }

            is PlayerAction.ExitAppConfirmation -> {
                // onDialogClosed is not called here; it reaches the No button only through
                // DismissPinAction.
                val confirmationFragment = ConfirmationFragment.Builder()
                    .setTitleResId(R.string.confirmation_exit_app)
                    .addYesButton(SubscribeCoordinatorAction(this))
                    .addNotButton(DismissPinAction(action), true)
                    .build()
                confirmationFragment.showConfirmationDialog(R.id.playerOverlayFL, fragmentManager)
            }

            is PlayerAction.OpenPINConfirmation -> {
                // dismissPIN = true makes ClearUi pop any PIN already shown instead of rejecting
                // the call, and a fresh PIN fragment is then added under the same tag that
                // isPinShown looks for.
                dispatch(PlayerAction.ClearUi(dismissPIN = true))
                val responseHandler = RetryCallback(action)
                // When no title is given, a formatted message built with the player fragment's FAQ
                // URL is used instead.
                val pinFragment = ConfirmPinFragment.newInstance(responseHandler, action.title ?: playerFragment.getString(R.string.control_parental_set_code_message, playerFragment.getFaqUrl()), action.channelLogo, true)
                fragmentManager.replaceFragment(
                    R.id.playerOverlayFL,
                    pinFragment,
                    "confirm_parental_control_pin",
                    true,
                )

            }

            is PlayerAction.RequestUserExitPlayback ->  {
                // Same effect as dispatching ShowExitPlaybackConfirmation with the same callback.
                dispatch(PlayerAction.ShowExitPlaybackConfirmation(action.onAccept))
            }
        }
    }

    /**
     * Returns true when the key is consumed. Only the first matching state handles the key, in
     * this order: a home fragment is visible, the PIN is shown, an overlay confirmation is shown,
     * Piloto is visible, the back stack is empty, and finally the number-key fallback.
     */
    fun handleKeyEvent(keyAction: KeyAction): Boolean {
        when(keyAction){
            is KeyAction.OnKeyUp -> {
                val keyCode = keyAction.keyCode
                val event = keyAction.event
                if (fragmentManager.isAnyHomeFragmentVisible()) {
                    return false
                }

                // Channel and up/down keys while the PIN is up drop the PIN, reopen Piloto and
                // still zap; for example, DPAD_UP runs PlayCurrentChannel after any ad.
                if (isPinShown()
                    && isNavigationKey(keyCode)) {
                    dispatch(PlayerAction.ClearUi(openPiloto = true, dismissPIN = true))
                    return handlePlaybackKey(keyCode)
                } else if (isPinShown()) {
                    // Back without the dial overlay posts an overlay event; Back with the dial
                    // overlay pops the PIN entry. Other keys that are not number keys fall through
                    // to the final return false.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                        && fragmentManager.findFragmentByTag("DialFragment") == null
                    ) {
                        EventBus.post(AppEvents.OverlayEvent())
                        return true
                    } else if (fragmentManager.findFragmentByTag("DialFragment") != null
                            && keyCode == KeyEvent.KEYCODE_BACK) {
                        fragmentManager.popBackStack("confirm_parental_control_pin", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        return true
                    }
                    else if (KeyCodes.keyRemap.containsKey(keyCode)) {
                        // number keys are swallowed while the PIN is shown
                        return true
                    }

                } else if (fragmentManager.findFragmentByTag("PlayerOverlayConfirmationTag") != null) {
                    // Up/down keys return true directly from the function after zapping; Back is
                    // consumed with no action here, and any other key is left unhandled.
                    return when {
                        isNavigationKey(keyCode) -> {
                            // forward to navigation
                            EventBus.post(AppEvents.AdStateEvent(true))
                            handlePlaybackKey(keyCode)
                            return true
                        }
                        keyCode == KeyEvent.KEYCODE_BACK -> {true}
                        else -> false
                    }
                } else if (isPilotoVisible()) {
                    // A null event is treated as not canceled.
                    val isCanceled = event?.isCanceled ?: false
                    val pilotoFragment =
                        fragmentManager.findFragmentByTag("PilotoFragment") as? PilotoFragment
                    if (!isCanceled) {
                        // Each key that is not canceled postpones Piloto's closing, unless its
                        // guide button has focus.
                        pilotoFragment?.takeIf { it.isGuideButtonFocused().not() }?.postponeClosePiloto()
                    }

                    return when (keyCode) {
                        in KeyCodes.mediaKeys -> handleMediaKey(keyCode)

                        in KeyCodes.dpadKeys -> {
                            // A canceled center press, or any d-pad key while the guide button has
                            // focus, returns false so the key is not consumed here.
                            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER || !isCanceled) {
                                if (pilotoFragment == null || !pilotoFragment.isGuideButtonFocused()) {
                                    return handlePlaybackKey(keyCode)
                                }
                            }
                            false
                        }

                        in KeyCodes.keyRemap -> {
                            handleNumberKey(keyCode)
                        }

                        in KeyCodes.extraKeys -> {
                            openPiloto(PlayerAction.OpenPiloto(keyCode = keyCode))
                            true
                        }

                        else -> false
                    }

                } else if (isBackStackEmpty()) {
                    // While the ad manager reports zapping, every key on an empty back stack is
                    // swallowed.
                    if (playbackManager.adManager.isZapping) {
                        return true
                    }

                    if (keyCode in KeyCodes.mediaKeys) {
                        return handleMediaKey(keyCode)
                    }
                    // A long-press Back is swallowed. For VOD, and otherwise when freemium is
                    // blocked, an exit confirmation is shown with different accept actions; in all
                    // other cases an overlay event is posted.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event?.isLongPress == true || playbackManager.adManager.isZapping) {
                            return true
                        }
                        if (playbackManager.currentPlayer is VodPlaybackControl) {
                            dispatch(PlayerAction.ShowExitPlaybackConfirmation(PlaybackControlsAction(this)))
                            return true
                        } else if(playbackManager.isFreemiumBlocked()) {
                            dispatch(PlayerAction.ShowExitPlaybackConfirmation(StopPlayerPanelAction(this)))
                            return true
                        }

                        EventBus.post(AppEvents.OverlayEvent())
                        return true
                    } else if (keyCode in KeyCodes.selectKeys && event?.isLongPress != true) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_CENTER -> {
                                if(isBackStackEmpty()) {
                                    dispatch(PlayerAction.OpenPiloto())
                                }
                                playbackManager.resumePlayer()
                                return true
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                // Right while live posts LiveEvent and opens nothing; otherwise it
                                // opens Piloto and starts playback.
                                if (playbackManager.isLivePlaying()) {
                                    EventBus.post(AppEvents.LiveEvent)
                                    return true
                                } else {
                                    dispatch(PlayerAction.OpenPiloto())
                                    playbackManager.play()
                                    return true
                                }
                            }
                            else -> return true
                        }

                    } else if (keyCode in KeyCodes.dpadKeys) {
                        // Every d-pad key here opens Piloto first; channel up and down then zap
                        // after any ad, last-channel tunes to the first channel, and the remaining
                        // keys only open Piloto.
                        dispatch(PlayerAction.OpenPiloto())
                        when (keyCode) {
                            KeyEvent.KEYCODE_CHANNEL_UP -> {
                                playbackManager.runAfterAd(PlayCurrentChannel(playbackManager))
                                return true
                            }
                            KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                                playbackManager.runAfterAd(PlayFallbackChannel(playbackManager))
                                return true
                            }
                            KeyEvent.KEYCODE_LAST_CHANNEL -> {
                                playbackManager.tuneToFirstChannel()
                                return true
                            }
                            else -> return true
                        }
                    } else if (keyCode in KeyCodes.keyRemap) {
                        return handleNumberKey(keyCode)

                    } else if (keyCode in KeyCodes.extraKeys) {
                        openPiloto(PlayerAction.OpenPiloto(keyCode = keyCode))
                        return true
                    }

                } else if (KeyCodes.keyRemap.containsKey(keyCode)) {
                    return handleNumberKey(keyCode)
                }
            }

            is KeyAction.OnKeyLongPress -> {
                // Long-pressing center on an empty back stack opens Piloto with its options panel
                // requested.
                if (isBackStackEmpty() && keyAction.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    dispatch(PlayerAction.OpenPiloto(showOptions = true))
                    return true
                }
            }
        }

        return false
    }

    /**
     * Up/down and channel keys zap through runAfterAd, so the change waits for any ad; right
     * plays, left stops, and any key not listed returns false.
     */
    fun handlePlaybackKey(keyCode: Int): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    playbackManager.runAfterAd(PlayFallbackChannel(playbackManager))
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_CHANNEL_UP -> {
                    playbackManager.runAfterAd(PlayCurrentChannel(playbackManager))
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    playbackManager.play()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    playbackManager.stopPlayer()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // If the dial controller's latest event is UpdateDialInfo, center tunes to the
                    // dialled number; otherwise it resumes playback.
                    if (playbackManager.channelManager.dialController.events.value is PlaybackStateHolder.PlaybackEvent.UpdateDialInfo) {
                        playbackManager.tuneToChannelByDial(playbackManager.channelManager.dialController.currentDial, false)
                        return true
                    }
                    playbackManager.resumePlayer()
                    return true
                }
                else -> {
                    return false
                }
            }
    }

    /**
     * Reuses a visible Piloto instance and feeds it the action's values; otherwise it puts a new
     * instance in the overlay container with a back-stack entry under the "PilotoFragment" tag.
     */
    fun openPiloto(action: PlayerAction.OpenPiloto) {
        val pilotoFragment = fragmentManager.findFragmentByTag("PilotoFragment") as? PilotoFragment
        val isEapgVisible = pilotoFragment?.isVisible ?: false

        if (pilotoFragment != null && isEapgVisible) {
            // closing is postponed unless the options panel and its list are both shown
            val isOptionsShown = pilotoFragment.binding!!.pilotoView.optionsPanel.visibility == View.VISIBLE
                    && pilotoFragment.binding!!.pilotoView.optionsList.visibility == View.VISIBLE
            if (!isOptionsShown) {
                pilotoFragment.postponeClosePiloto()
            }
            // Default -1 is skipped; for example, OpenPiloto(number = 5) passes 5 to the existing
            // instance.
            if (action.number >= 0) {
                pilotoFragment.handleNumberKey(action.number)
            }
            if (action.showOptions) {
                // On an already visible instance, showOptions triggers reloadIfPending instead of
                // recreating the fragment.
                pilotoFragment.reloadIfPending()
            }
        } else {
            fragmentManager.replaceFragment(
                R.id.playerOverlayFL,
                PilotoFragment.newInstance(action.number, action.showOptions, action.keyCode),
                "PilotoFragment",
                true
            )
        }

    }

    /**
     * Piloto is opened even for keys that end up returning false; true is returned for every media
     * key listed below.
     */
    fun handleMediaKey(keyCode: Int): Boolean {
        //open eapg menu if it is not opened
        if (!isPilotoVisible()) {
            dispatch(PlayerAction.OpenPiloto())
        }

        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                playbackManager.resumePlayer()
            }

            KeyEvent.KEYCODE_LAST_CHANNEL -> {
                playbackManager.tuneToFirstChannel()
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {

            }

            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                playbackManager.pausePlayer()
            }

            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                // Previous while live replays the current event unless there is none or it is a
                // FakeEvent; while freemium is blocked, it syncs the timeshift position when the
                // player is a LivePlaybackControl.
                if (playbackManager.isLivePlaying()) {
                    val event = playbackManager.getCurrentEvent()
                    if (event != null &&  event.kind != Event.Kind.FakeEvent) {
                        playbackManager.playEvent(event, false)
                    }
                } else if (playbackManager.isFreemiumBlocked()) {
                    (playbackManager.currentPlayer as? LivePlaybackControl)?.syncTimeshiftPosition()
                }
            }

            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                playbackManager.stopPlayer()
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                playbackManager.play()
            }

            else -> return false
        }

        return true
    }

    fun handleNumberKey(keyCode: Int): Boolean {
        // The mapped value, not the raw key code, goes into OpenPiloto.number; a code with no
        // mapping returns false.
        KeyCodes.keyRemap[keyCode]?.let {
            dispatch(PlayerAction.OpenPiloto(it))
            return true
        }
        return false
    }

    /**
     * True whenever a fragment with the PIN tag exists in the manager, whether or not it is
     * currently visible.
     */
    fun isPinShown() : Boolean {
        return fragmentManager.findFragmentByTag("confirm_parental_control_pin") != null
    }

    /**
     * Only these four codes count as navigation; left, right and center do not.
     */
    fun isNavigationKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
    }

    /**
     * False both when no Piloto fragment is found and when one exists but is not visible.
     */
    fun isPilotoVisible() =
        fragmentManager.findFragmentByTag("PilotoFragment")?.isVisible ?: false

    /**
     * True when there are no back-stack entries, which is the state where the player has no
     * stacked overlay.
     */
    fun isBackStackEmpty() =
        fragmentManager.backStackEntryCount == 0

}
