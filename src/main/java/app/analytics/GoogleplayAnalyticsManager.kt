package app.analytics

import android.content.Context
import android.net.Uri
import app.analytics2.AnalyticsTracker
import app.home3.DeeplinkResolver
import app.home3.HomeDataSources
import app.playback.preload.DisposableContainer
import app.streams.StreamProvider
import app.streams.applySchedulers
import com.milevo.android.data.model.User
import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions
import id.PlatformProvider
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's analytics, sent as the NPAW app analytics session: screens are navigations, and
 * events and user properties are named events. The plugin is started by init() when nothing
 * started it before (the player's NPAWHelper starts it again with the user's options). Deep links
 * are reported to the backend (DeeplinkResolver) for the current user.
 */
class GoogleplayAnalyticsManager(
    private val context: Context,
    private val platformProvider: PlatformProvider,
    private val logger: Logger2,
    private val deeplinkHandler: HomeDataSources,
    private val schedulers: StreamProvider,
    private val disposables: DisposableContainer,
) : AnalyticsTracker {

    /**
     * User properties go with every later event as dimensions.
     */
    private val userProperties = ConcurrentHashMap<String, String>()

    private val appAnalytics get() = NpawPluginProvider.getInstance()?.appAnalytics

    /**
     * The account code is the one NPAWHelper starts the plugin with.
     */
    override fun init() {
        if (NpawPluginProvider.getInstance() == null) {
            NpawPluginProvider.initialize("YOUR_NPAW_ACCOUNT_CODE", context, AnalyticsOptions())
        }
    }

    override fun trackEvent(eventName: String, properties: Set<Pair<String, String>>?) {
        appAnalytics?.fireEvent(eventName, userProperties + (properties?.toMap() ?: emptyMap()))
    }

    override fun identifyUser(user: User) {
        NpawPluginProvider.getInstance()?.options?.apply {
            username = user.id
            userAnonymousId = user.anonymousUserId
        }
    }

    override fun trackScreen(screenClass: String, screenName: String) {
        appAnalytics?.fireNav(screenName)
    }

    /**
     * The link's source becomes the holder's referrer, which the report carries.
     */
    override fun trackDeepLink(uri: Uri, source: String) {
        deeplinkHandler.referrer = source
        disposables.add(
            deeplinkHandler.userRepository.getCurrentUser()
                .flatMapCompletable(DeeplinkResolver(uri, deeplinkHandler))
                .applySchedulers(schedulers)
                .subscribe({}, logger::logError)
        )
    }

    override fun setUserProperty(key: String, value: String) {
        userProperties[key] = value
    }

    /**
     * Requests are sent as soon as they are queued, so there is nothing held back to flush.
     */
    override fun flush() {
    }
}
