package app.home3

import app.analytics2.AnalyticsTracker.ContentType
import com.milevo.android.data.model.Event

/**
 * Finds the analytics content type of an event for deeplink tracking.
 */
class EventToMediaEventMapper(private val deeplinkHandler: HomeDataSources) :
    wh.e<Event, uh.o_2<ContentType>> {
    override fun apply(event: Event): uh.o_2<ContentType> =
        when (event.kind) {
            // The event's sourceId is used as the channel number.
            Event.Kind.FastEvent ->
                deeplinkHandler.channelRepository.getChannelByNumber(event.sourceId)
                    .n(ChannelSectionTypeMapper)
            // MediaProduction is tracked as Catchup, and any other kind as Unknown.
            Event.Kind.MediaProduction ->
                uh.o_2.m(ContentType.Catchup)
            else ->
                uh.o_2.m(ContentType.Unknown)
        }
}
