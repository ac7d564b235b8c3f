/*
 * Defines the three families of messages the playback manager emits for others to handle.
 * ChannelEvent reports what happened to the channel or content being played. PlaybackCommand asks
 * the UI to act, often carrying a callback to run once the user agrees. StateUpdate carries values
 * the UI should show. Because the families are sealed, a `when` over them can be exhaustive. Both
 * ChannelEvent and StateUpdate declare an OnPlaybackError, so code must qualify the name to pick
 * the right one.
 */
package com.milevo.tvapp.playback

import androidx.fragment.app.Fragment
import androidx.media3.common.PlaybackException
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import app.playback.handlers.PlaybackSpeed

/**
 * can be used to send everything happened in PlaybackManager and wanted to be handled by others
 */
sealed class PlaybackEvent {

    /**
     * Reports playback outcomes. Its OnPlaybackError wraps the raw media3 PlaybackException, while
     * StateUpdate's version wraps a PlaybackManager.PlaybackFailure.
     */
    sealed class ChannelEvent : PlaybackEvent() {
        data class OnChannelTuned(val channel: Channel) : ChannelEvent()
        data class OnVodStarts(val event: Event, val channel: Channel?) : ChannelEvent()
        data class OnLiveEventFinished(val channel: Channel) : ChannelEvent()
        data class OnTimeshiftEventFinished(val event: Event) : ChannelEvent()
        object OnVodFinished : ChannelEvent()
        object OnEventFinished : ChannelEvent()
        object ClearPlaybackState : ChannelEvent()
        data class PlayNextChapter(val event: Event) : ChannelEvent()
        data class ClearVodSavedPosition(val event: Event) : ChannelEvent()
        data class OnPlaybackError(val error: PlaybackException) : ChannelEvent()
    }

    /**
     * In these data classes the lambda fields take part in equals, which compares the function
     * references. Two commands with identical channels but different callbacks are therefore not
     * equal.
     */
    sealed class PlaybackCommand : PlaybackEvent() {
        /**
         * The PIN prompt must call onConfirmedPIN on success so the blocked playback path can
         * continue. PlaybackResultHandler passes along the same callback it would have run
         * directly.
         */
        data class ConfirmPin(
            val onConfirmedPIN: () -> Unit,
            val channel: Channel?,
            val event: Event?
        ) : PlaybackCommand()

        data class ShowConfirmationInPlayerOverlay(val fragment: Fragment) : PlaybackCommand()
        data class RequestLeaveCurrentPlayback(val onAccept: () -> Unit) : PlaybackCommand()
        object LeaveConfirmedCommand : PlaybackCommand()
        /**
         * This is a plain class, not a data class, because channel is assigned after construction.
         */
        class UpgradePlanWithGoogleHandler : PlaybackCommand() {
            /**
             * Must be set before toString, equals or hashCode is called. Each of them reads it,
             * and an unset lateinit throws UninitializedPropertyAccessException.
             */
            lateinit var channel: Channel

            override fun toString(): String = "UpgradePlanWithGoogleHandler(channel=$channel)"

            /**
             * Two instances are equal when their channels are equal, which keeps this consistent
             * with hashCode.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UpgradePlanWithGoogleHandler) return false
                return channel == other.channel
            }

            override fun hashCode(): Int = channel.hashCode()
        }
    }

    /**
     * Values meant for the on-screen player state: dial number, buffering, speed, info panels,
     * timeline and user-facing failures.
     */
    sealed class StateUpdate : PlaybackEvent() {
        data class UpdateDial(val dial: Int) : StateUpdate()
        data class ShowBuffering(val show: Boolean) : StateUpdate()
        data class UpdateVisualPlaybackStatus(val status: PlaybackSpeed) : StateUpdate()
        data class UpdateChannelInfo(val channel: Channel) : StateUpdate()
        data class UpdateEventInfo(val event: Event) : StateUpdate()
        data class UpdateTimeline(val timeline: Timeline) : StateUpdate()
        data class OnPlaybackError(val error: PlaybackManager.PlaybackFailure) : StateUpdate()
    }
}
