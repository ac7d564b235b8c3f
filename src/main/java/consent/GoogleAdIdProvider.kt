package consent

import android.content.Context
import app.channels.AdvertisementSource
import app.channels.AdvertisementSource.AdvertisementId
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger2
import java.util.UUID

/**
 * Retrieves the Google Play Advertising Identifier and provides advertising
 * metadata (limit-ad-tracking flag, ID, and type).
 *
 * A random UUID generated as fallback is cached and reused by later
 * [advertisementId] reads.
 */
class GoogleAdIdProvider(
    val context: Context,
    val logger: Logger2
) : AdvertisementSource {
    /**
     * A null value is treated as limit-ad-tracking on, so the real ID is withheld.
     */
    var adInfo: AdvertisingIdClient.Info? = null
    var cachedRandomId: String? = null

    /**
     * Fetches the Google Play Advertising Identifier (AAID), logging a warning on failure.
     */
    override fun getPrivacyConsent(): Completable =
        Completable.fromCallable { adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .doOnError(object : Consumer<Throwable> {
                // Only logs; the error is still passed on.
                override fun accept(e: Throwable) {
                    logger.log2("GoogleplayAdvertisementIdProvider", "Error retrieving AAID: " + e.message, Logger2.LogLevel.WARN)
                }
            })
            .cache()

    override val advertisementId: AdvertisementId
        /**
         * Returns a snapshot of the current advertising identity.
         *
         * If limit-ad-tracking is enabled or no advertising info is known,
         * returns a random session UUID instead of the real AAID.
         */
        get() {
            val info = adInfo
            // Unknown advertising info counts as limited tracking.
            val limitAdTracking = info?.isLimitAdTrackingEnabled ?: true

            val flag = if (limitAdTracking) "1" else "0"
            // Once generated, the random UUID is reused. If tracking is allowed but the ID is
            // null, the UUID is used instead.
            val id = if (limitAdTracking) cachedRandomId ?: generateRandomId() else info?.id ?: cachedRandomId ?: generateRandomId()
            val type = if (limitAdTracking) "sessionid" else "adid"

            return AdvertisementId(
                flag,
                id,
                type
            )
        }

    /**
     * Overwrites the cache, so later reads in either branch return this UUID.
     */
    fun generateRandomId(): String {
        val randomId = UUID.randomUUID().toString()
        logger.log2("GoogleplayAdvertisementIdProvider", "generated random UUID: " + randomId, Logger2.LogLevel.WARN)
        cachedRandomId = randomId
        return randomId
    }
}
