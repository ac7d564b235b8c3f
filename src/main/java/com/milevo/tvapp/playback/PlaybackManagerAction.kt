package com.milevo.tvapp.playback

import app.playback.handlers.PlaybackSpeed
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event

/**
 * What the playback side reports to PlaybackManagerActionHandler: channel events are handled there,
 * state updates and commands are passed on unchanged, and visual info is the part of the state
 * updates that the player screens show.
 */
sealed class PlaybackManagerAction {

    sealed class ChannelEvent : PlaybackManagerAction() {
        object ResetLivePlayback : ChannelEvent()
        data class ChannelTuned(val channel: Channel) : ChannelEvent()
        /**
         * channel is null for a VOD that has no channel of its own.
         */
        data class VodStarted(val event: Event, val channel: Channel?) : ChannelEvent()
        data class LiveEventFinished(val channel: Channel) : ChannelEvent()
        data class TimeshiftEventFinished(val event: Event) : ChannelEvent()
        object PlaybackStopped : ChannelEvent()
        data class VodPositionCleared(val event: Event) : ChannelEvent()
        data class PlaybackErrorOccurred(val error: Throwable) : ChannelEvent()
        data class NextChapterRequested(val event: Event) : ChannelEvent()
        object Ignored : ChannelEvent()
    }

    sealed class StateUpdate : PlaybackManagerAction() {
        data class ChannelInfoUpdate(val channel: Channel) : StateUpdate()
        data class EventInfoUpdate(val event: Event) : StateUpdate()
    }

    sealed class PlaybackCommand : PlaybackManagerAction()

    sealed class VisualInfo : StateUpdate() {
        data class VisualStatusUpdate(val status: PlaybackSpeed) : VisualInfo()
        data class ChannelInfoUpdate(val channel: Channel) : VisualInfo()
        data class DialUpdate(val dial: Int) : VisualInfo()
        data class EventInfoUpdate(val event: Event) : VisualInfo()
        data class TimelineUpdate(val timeline: Timeline) : VisualInfo()
    }
}
