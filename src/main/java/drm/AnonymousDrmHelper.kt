/*
 * Builds license request headers and license URLs for a viewer without an access token. Requests
 * are identified by device, user and plan ids, with the app's package name sent as origin.
 */
package drm

import app.network2.ClientInfo
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import contract.AuthoritiesSource
import contract.ConfigStore
import contract.UserProvider
import id.PlatformProvider

class AnonymousDrmHelper (
    private val  userProvider: UserProvider,
    private val configProvider: ConfigStore,
    private val deviceSpecProvider: ClientInfo,
    private val platformProvider: PlatformProvider,
    private val packageNameProvider : AuthoritiesSource
):DrmHelper {

    override fun headers(): Map<String, String> {
        val device = deviceSpecProvider.device.id
        val user = userProvider.getUser().id
        val plan = userProvider.getUser().plan.id

        // prepare() runs on every headers() call, and always before packageName() is read.
        platformProvider.prepare()
        val origin = packageNameProvider.packageName()

        return mapOf(
            "x-tvup-device" to device,
            "x-tvup-userId" to user,
            "x-tvup-planId" to plan,
            "ContentType" to "widevine",
            "x-tvup-platform" to "ANDROIDTV",
            "origin" to origin
        )
    }

    /**
     * Adds the event's id to a fresh copy of headers(), so each call repeats the whole header
     * build, including prepare().
     */
    override fun eventHeaders(event: Event): Map<String, String> {
        return headers().toMutableMap().also {
            it["x-tvup-event"] = event.id
        }.toMap()
    }

    /**
     * The URL is the event license base from config followed directly by event.eventId, not the
     * event.id used in eventHeaders.
     */
    override fun eventLicenseUrl(event: Event): String {
        return "${configProvider.getConfig().widevine?.eventLicenseBase()}${event.eventId}"
    }

    override fun channelLicenseUrl(channel: Channel): String {
        return "${configProvider.getConfig().widevine?.channelLicenseBase()}${channel.name}"
    }
}
