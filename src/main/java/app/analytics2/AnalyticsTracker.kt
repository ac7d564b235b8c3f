package app.analytics2

import android.net.Uri
import com.milevo.android.data.model.User

interface AnalyticsTracker {
    fun init()

    /**
     * properties defaults to null, so an event can be sent with no properties at all.
     */
    fun trackEvent(
        eventName: String,
        properties: Set<Pair<String, String>>? = null,
    )

    fun identifyUser(user: User)

    /**
     * screenClass names the screen's class; screenName is what the user sees it as.
     */
    fun trackScreen(screenClass: String, screenName: String)

    fun trackDeepLink(uri: Uri, source: String)

    fun setUserProperty(key: String, value: String)

    fun flush()

    enum class ContentType {
        Live,
        Catchup,
        AVOD,
        SVOD,
        Unknown,
    }
}
