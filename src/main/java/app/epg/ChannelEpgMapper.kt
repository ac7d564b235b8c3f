package app.epg

import com.milevo.android.data.model.Channel

class ChannelEpgMapper(val dependencies: ChannelDependencies2) : wh.e<Channel, Any> {
    override fun apply(channel: Channel): Any {
        // Last shows are looked up by channel name, not id.
        return dependencies.mediaRepository.loadCalviBexByUser(channel.name)
    }
}
