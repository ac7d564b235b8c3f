/*
 * Maps a channel to the MediaApi loadCalviBexByUser result for the channel's name, returned
 * untyped as Any.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Channel

class ChannelEpgMapper(val dependencies: ChannelDependencies2) : Function<Channel, Any> {
    override fun apply(channel: Channel): Any {
        return dependencies.mediaRepository.loadCalviBexByUser(channel.name)
    }
}
