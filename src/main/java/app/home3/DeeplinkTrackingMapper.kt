/*
 * Records a VOD deeplink once its content type is known. The tracked type is the enum name, such
 * as SVOD or Unknown, and the app name and version come from appInfoProvider. The flag passed as
 * value is the user's isAnonymous.
 */
package app.home3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import android.net.Uri
import app.analytics2.AnalyticsTracker.ContentType
import com.milevo.android.data.model.DeeplinkTrack
import com.milevo.android.data.model.User

class DeeplinkTrackingMapper(
    val deeplinkHandler: HomeDataSources,
    val user: User,
    val uri: Uri,
    val eventId: String
) : Function<ContentType, Completable> {
    override fun apply(eventType: ContentType): Completable =
        deeplinkHandler.userRepository.setDeeplink(
            value = user.isAnonymous,
            trackType = DeeplinkTrack(
                uri = uri.toString(),
                referrer = deeplinkHandler.referrer,
                type = eventType.name,
                appName = deeplinkHandler.appInfoProvider.appId(),
                appVersion = deeplinkHandler.appInfoProvider.appVersion(),
                eventId = eventId
            )
        )
}
