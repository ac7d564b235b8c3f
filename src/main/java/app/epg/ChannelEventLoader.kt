/*
 * Maps each channel to the EPG load that MediaApi returns for it, at the index fixed at
 * construction, as an untyped Function result.
 */
package app.epg

import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.functions.Function
internal class ChannelEventLoader(
    private val dependencies: ChannelDependencies,
    private val index: Int,
) : Function<Channel, Any> {
    override fun apply(channel: Channel): Any {
        val channelWithEventsObservable =
            dependencies.mediaRepository.loadChannelEpg(channel, index)
        return channelWithEventsObservable
    }
}
