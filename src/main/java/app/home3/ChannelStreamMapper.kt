/*
 * Takes a loaded channel and registers an error status when the channel's region is supported but
 * its feature is not enabled. Otherwise it registers the stream with the given slug and id.
 */
package app.home3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.Channel

class ChannelStreamMapper constructor(
    val chanelModel: ChannelStreamLoader,
    val streamSlug: String?,
    val sourceId: String?
) :
    Function<Channel, Completable> {
    override fun apply(channel: Channel): Completable {
        // Both checks and the status text are read from the session permissions, keyed by the
        // channel's id.
        return if (chanelModel.getUserCapabilities().isSupportedRegion(channel.id) &&
            !chanelModel.getUserCapabilities().isFeatureEnabled(channel.id)
        ) {
            // The channel's status text becomes the error code passed to register.
            val errorCode = chanelModel.getUserCapabilities().getStatusText(channel.id)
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
