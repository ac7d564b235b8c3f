package app.guide2

import com.milevo.android.data.model.Event

// Keeps upcoming, live or fast events on one of the plan's channels,
// and any event on a channel that is allowed to play catch-up.
class CatchupEventFilter(
    val planChannels: List<String>,
    val allowedChannelIds: List<String>
) : (Event) -> Boolean {
    override fun invoke(event: Event): Boolean {
        // The event matches when its sourceId is one of the plan's channel ids.
        val eventPlansIsNotEmpty = planChannels.any { it == event.sourceId }
        val isUpcomingChannel = (event.isUpcoming || event.isLive || event.isFastEvent)
                && planChannels.isNotEmpty()
                && eventPlansIsNotEmpty
        // Events on catch-up channels pass whatever their timing or plan.
        return isUpcomingChannel || allowedChannelIds.any { it == event.sourceId }
    }
}
