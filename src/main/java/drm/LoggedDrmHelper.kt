/*
 * Builds license headers and URLs for a signed-in viewer, sending the user's access token and
 * device id instead of user, plan and origin values.
 */
package drm

import app.network2.ClientInfo
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import contract.ConfigStore
import contract.UserProvider

class LoggedDrmHelper (
    private val  userProvider: UserProvider,
    private val configProvider: ConfigStore,
    private val deviceSpecProvider: ClientInfo,

):DrmHelper{
    override fun headers(): Map<String, String> {

        return mapOf(
            "x-access-token" to userProvider.getUser().token,
            "x-tvup-device" to deviceSpecProvider.device.id,
            "ContentType" to "widevine"
        )
    }

    /**
     * Returns a copy of headers() with the event id added; the mutable copy itself is returned,
     * without the toMap() step the anonymous helper uses.
     */
    override fun eventHeaders(event: Event): Map<String, String> {
        return headers().toMutableMap().also {
            it["x-tvup-event"] = event.id
        }
    }

    override fun eventLicenseUrl(event: Event): String {
        return "${configProvider.getConfig().widevine?.loggedEventLicenseBase()}${event.eventId}"
    }

    /**
     * Channel URLs join the signed-in channel base from config with the channel's name.
     */
    override fun channelLicenseUrl(channel: Channel): String {
        return "${configProvider.getConfig().widevine?.loggedChannelLicenseBase()}${channel.name}"
    }



}
