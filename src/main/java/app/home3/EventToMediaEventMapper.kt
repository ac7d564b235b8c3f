/*
 * Resolves an event's analytics content type: fast events look up their channel by sourceId and
 * take its SVOD or AVOD type, media productions are Catchup, and all other kinds are Unknown.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.analytics2.AnalyticsTracker.ContentType
import com.milevo.android.data.model.Event

class EventToMediaEventMapper(private val deeplinkHandler: HomeDataSources) :
    Function<Event, Single<ContentType>> {
    override fun apply(event: Event): Single<ContentType> =
        when (event.kind) {
            // A failed channel lookup fails this Single, and DeeplinkResolver turns that into
            // Unknown.
            Event.Kind.FastEvent ->
                deeplinkHandler.channelRepository.getChannelByNumber(event.sourceId)
                    .map(ChannelSectionTypeMapper)
            Event.Kind.MediaProduction ->
                Single.just(ContentType.Catchup)
            else ->
                Single.just(ContentType.Unknown)
        }
}
