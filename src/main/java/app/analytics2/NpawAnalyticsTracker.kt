package app.analytics2

import android.content.Context
import android.net.Uri
import com.milevo.android.data.model.User
import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's analytics, sent as the NPAW app analytics session: screens are navigations, and
 * events, deep links and user properties are named events. The plugin is started by init() when
 * nothing started it before (the player's NPAWHelper starts it again with the user's options).
 */
class NpawAnalyticsTracker(
    private val context: Context,
    private val accountCode: String,
) : AnalyticsTracker {

    /**
     * User properties go with every later event as dimensions.
     */
    private val userProperties = ConcurrentHashMap<String, String>()

    private val appAnalytics get() = NpawPluginProvider.getInstance()?.appAnalytics

    override fun init() {
        if (NpawPluginProvider.getInstance() == null) {
            NpawPluginProvider.initialize(accountCode, context, AnalyticsOptions())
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

    override fun trackDeepLink(uri: Uri, source: String) {
        trackEvent("deeplink", setOf("uri" to uri.toString(), "source" to source))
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
