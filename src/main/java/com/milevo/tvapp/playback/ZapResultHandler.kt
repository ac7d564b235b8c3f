/*
 * Acts on the access result of a zap to a channel. For every result the channel becomes the last
 * played one and focus moves to its index. An allowed result marks it as playing and starts the
 * live ad display check. Disallowed results become commands on the manager's command subject: a
 * PIN prompt for parental control, a blocked-zapping screen or a confirmation dialog for an
 * unknown reason, and a plan upgrade for Google Play-managed users who are not entitled.
 */
package com.milevo.tvapp.playback

import events.AppEvents as AppEvent
import events.EventBus
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.tvapp.R
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import handlers.HideChannelAction
import handlers.WatchChannelAction
import com.milevo.tvapp.playback.PlaybackEvent.PlaybackCommand
import zapping.ZappingBlockedFragment

class ZapResultHandler(
    private val manager: PlaybackManager,
    private val channel: Channel,
    private val onError: (String?) -> Unit,
    private val reloadSameSource: Boolean
) :
    (PlaybackManager.PlaybackAccessGate.AccessResult) -> Unit {

    override fun invoke(unlockResult: PlaybackManager.PlaybackAccessGate.AccessResult) {
        // Runs for blocked results too, while playingId changes only on Allowed. focusedIndex is
        // read from getLastPlayedIndex after lastPlayed is set, so keep this order.
        manager.channelManager.lastPlayed = channel
        manager.channelManager.focusedIndex = manager.channelManager.getLastPlayedIndex()
        when (unlockResult) {
            PlaybackManager.PlaybackAccessGate.AccessResult.Allowed -> {
                manager.channelManager.playingId = channel.id
                // forcePlay carries the reloadSameSource flag given by the caller.
                manager.dispatchAdDisplayCheck(
                    channel,
                    onError,
                    ChannelService.Live,
                    forcePlay = reloadSameSource
                )
            }
            is PlaybackManager.PlaybackAccessGate.AccessResult.Disallowed -> {
                // A Google Play user not entitled gets the purchase screen; other reasons trigger nothing
                // here.
                when (val reason = unlockResult.reason) {
                    is PlaybackManager.PlaybackAccessGate.AccessResult.DisallowReason.ParentalControl -> {
                        // Marks an ad as pending while the PIN prompt is open. ZapRetryAction,
                        // handed to the prompt, clears the flag and repeats the allowed-path ad
                        // display check with the same channel, error callback and reload flag.
                        manager.adPending = true
                        manager.commandSubject.onNext(
                            PlaybackCommand.ConfirmPin(
                                ZapRetryAction(manager, channel, onError, reloadSameSource),
                                reason.channel,
                                reason.event
                            )
                        )
                    }
                    is PlaybackManager.PlaybackAccessGate.AccessResult.DisallowReason.UnknownReason -> {
                        // Posts an ad-state event with its default argument before the overlay is
                        // shown.
                        EventBus.events.onNext(AppEvent.AdStateEvent())
                        manager.commandSubject.onNext(
                            PlaybackCommand.ShowConfirmationInPlayerOverlay(
                                if (manager.getFeatures().isZappingScreenEnabled()) {
                                    ZappingBlockedFragment.newInstance(
                                        R.id.playerOverlayFL,
                                        true
                                    )
                                } else {
                                    // Without the zapping screen, a dialog lists the channel
                                    // description, or an empty string when it is null, with watch
                                    // and hide buttons laid out horizontally.
                                    ConfirmationFragment.Builder()
                                        .setTitleResId(R.string.channnel_zapping_disabled)
                                        .setSelectOptionTitle()
                                        .setSelectOptions(channel.description ?: "")
                                        .setTag("PlayerOverlayConfirmationTag")
                                        .addActionButton(
                                            R.string.detail_show_want_watch_btn_text,
                                            WatchChannelAction(manager, channel),
                                            true
                                        )
                                        .addActionButton(
                                            R.string.hide_channel,
                                            HideChannelAction(manager, channel),
                                            true
                                        )
                                        .setShowArrowsBool(true)
                                        .setHorizontalButtons(true)
                                        .build()
                                }
                            )
                        )
                    }
                    // Only Google Play-managed users get the upgrade command, which carries the
                    // channel; for other users nothing is sent.
                    PlaybackManager.PlaybackAccessGate.AccessResult.DisallowReason.NotEntitledReason -> if (manager.userProvider.getUser().isGooglePlayManaged) manager.commandSubject.onNext(PlaybackCommand.UpgradePlanWithGoogleHandler().also { it.channel = channel })
                    else -> Unit
                }
            }
        }
    }
}
