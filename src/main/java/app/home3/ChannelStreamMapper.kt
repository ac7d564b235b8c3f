package app.home3

import com.milevo.android.data.model.Channel

class ChannelStreamMapper constructor(
    val chanelModel: ChannelStreamLoader,
    val streamSlug: String?,
    val sourceId: String?
) :
    wh.e<Channel, uh.a_2> {
    override fun apply(channel: Channel): uh.a_2 {
        // A supported region with the feature disabled registers the channel's status text as an
        // error code; anything else registers the stream.
        return if (chanelModel.getUserCapabilities().isSupportedRegion(channel.id) &&
            !chanelModel.getUserCapabilities().isFeatureEnabled(channel.id)
        ) {
            val errorCode = chanelModel.getUserCapabilities().statusText(channel.id)
            chanelModel.userRepository.register(
                null,
                null,
                null,
                errorCode,
                chanelModel.getReferer()
            )
        }
        else {
            chanelModel.userRepository.register(streamSlug, sourceId, null, null, chanelModel.getReferer())
        }

    }
}
