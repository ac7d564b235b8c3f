/*
 * Maps a channel to its analytics content type: SVOD channels give SVOD, and every other channel
 * type gives AVOD.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.Channel
import app.analytics2.AnalyticsTracker.ContentType

object ChannelSectionTypeMapper : Function<Channel, ContentType> {
    override fun apply(channel: Channel): ContentType {
        var type = ContentType.AVOD
        when (channel.type) {
            Channel.Type.SVOD -> {
                type = ContentType.SVOD
            }
            else -> {}
        }
        return type
    }
}
