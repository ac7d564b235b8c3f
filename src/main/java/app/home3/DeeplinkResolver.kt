/*
 * Records a deeplink for the given user and picks the tracked type from the URI's first path
 * segment. A segment equal to the channel path resource is tracked as Live with the channel id. A
 * segment equal to the VOD path resource resolves the event to find its content type, and anything
 * else is tracked as Unknown. The VOD branch chains event loading, EventToMediaEventMapper and
 * DeeplinkTrackingMapper, while the other two branches call setDeeplink directly with fixed app
 * fields.
 */
package app.home3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import android.net.Uri
import app.analytics2.AnalyticsTracker.ContentType
import com.milevo.android.data.model.DeeplinkTrack
import com.milevo.android.data.model.User
import com.milevo.tvapp.R

class DeeplinkResolver(private val uri: Uri, private val deeplinkHandler: HomeDataSources) :
    Function<User, Completable> {
    override fun apply(user: User): Completable {
        val firstSegment = uri.pathSegments.firstOrNull()
        val result = run {
            if (firstSegment == deeplinkHandler.sp.getString2(R.string.deeplink_path_channel)) {
                val handler = deeplinkHandler
                val isAnonymous = user.isAnonymous
                val link = uri
                // Expects the channel id as the second path segment: for the channel segment
                // followed by 42, channelId is 42, and a path with only one segment fails here.
                val channelId = link.pathSegments[1]
                val userRepository = handler.userRepository
                val url = link.toString()
                val referrer = handler.referrer
                handler.appInfoProvider.appId()
                handler.appInfoProvider.appVersion()
                userRepository.setDeeplink(
                    isAnonymous, DeeplinkTrack(
                        url,
                        referrer,
                        "Live",
                        "tvup", "2.40.3", channelId
                    )
                )
            } else if (firstSegment == deeplinkHandler.sp.getString2(R.string.deeplink_path_vod)) {
                val handler = deeplinkHandler
                val link = uri
                val eventId = link.pathSegments[1]
                val eventSource = handler.mediaRepository.loadEventByUid(eventId)
                // Anonymous users load the detailed event for their plan code. Others load the basic
                // event details.
                val detailsSource = if (user.isAnonymous) {
                    handler.mediaRepository.loadEventDetailsWithSimilars(eventId, user.plan.code)
                } else {
                    handler.mediaRepository.loadEventWithSimilars(eventId)
                }
                val similarsExtractor = SimilarsExtractor
                // The event is first looked up by uid, and only if that lookup fails is the
                // details request used, with SimilarsExtractor keeping just its event.
                val resolvedEvent = eventSource.onErrorResumeWith(
                    detailsSource.map(similarsExtractor)
                )
                val typeMapper = EventToMediaEventMapper(handler)
                // Any failure while loading the event or finding its channel becomes Unknown, so
                // the deeplink is still recorded; failures of setDeeplink itself are not caught
                // here.
                val eventTypeSource = resolvedEvent.flatMap(typeMapper)
                    .onErrorReturnItem(ContentType.Unknown)


                val trackingMapper = DeeplinkTrackingMapper(
                    handler,
                    user, link, eventId
                )

                // The tracked type is the ContentType name, for example Catchup for a media
                // production.
                eventTypeSource.flatMapCompletable(trackingMapper)
            } else {
                // Reached for any first segment that matches neither path resource; it is tracked
                // without an event or channel id.
                val handler = deeplinkHandler
                val link = uri
                val userRepository = handler.userRepository
                val isAnonymous = user.isAnonymous
                val url = link.toString()
                val referrer = handler.referrer
                handler.appInfoProvider.appId()
                handler.appInfoProvider.appVersion()
                userRepository.setDeeplink(
                    isAnonymous, DeeplinkTrack(
                        url,
                        referrer,
                        "Unknown",
                        "tvup", "2.40.3"
                    )
                )
            }
        }
        return result
    }
}
