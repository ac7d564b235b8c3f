/*
 * Contract for supplying DRM license headers and license URLs for events and channels.
 */
package drm

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event

interface DrmHelper {
    fun headers():Map<String,String>

    fun eventHeaders(event: Event):Map<String,String>

    fun eventLicenseUrl(event: Event):String

    fun channelLicenseUrl(channel: Channel):String


}
