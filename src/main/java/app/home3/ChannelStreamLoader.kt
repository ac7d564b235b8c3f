/*
 * Decides which registration call to make for a channel stream request, and exposes the session
 * permissions and referer that ChannelStreamMapper reads. An error code takes priority over every
 * other argument. A slug given without a feature first loads the channel by slug. Every other case
 * registers with the id and the feature's label.
 */
package app.home3

import io.reactivex.rxjava3.core.Completable
import app.entitlement.PlaybackPermissions
import app.repository.ChannelRepository
import app.repository.UserRepository
import contract.TextSource
import contract.UserSessionStore

class ChannelStreamLoader(
    val userRepository: UserRepository,
    val channelRepository: ChannelRepository,
    val userCapabilitiesControllerProvider: UserSessionStore,
    val refererProvider: TextSource
) {
    fun getUserCapabilities(): PlaybackPermissions {
        return userCapabilitiesControllerProvider.getSessionData()
    }

    fun getReferer(): String {
        return refererProvider.value
    }

    /**
     * Each feature's label is the string passed to userRepository.register.
     */
    @Suppress("unused")
    enum class ChannelFeature constructor(val label: String) {
        Record("record"),
        StartOver("startOver"),
        Chromecast("chromecast"),
        ChannelOrdering("channelOrdering"),
        Geoblocking("geoblocking"),
        DiskAllocation("diskAllocation"),
    }

    fun getChannelSource(
        id: String? = null,
        slugFromRequestedStream: String? = null,
        feature: ChannelFeature? = null,
        errorCode: String? = null
    ): Completable {
        // For example, slugFromRequestedStream "x" with feature Record skips the slug lookup and
        // registers the id with "record".
        return if (errorCode != null) {
            userRepository.register(
                null,
                null,
                null,
                errorCode,
                getReferer()
            )
        } else if (slugFromRequestedStream != null && feature == null) {
            // ChannelStreamMapper receives id as its streamSlug and the slug as its sourceId, in
            // that positional order.
            val observable = channelRepository.getChannelBySlug(slugFromRequestedStream).flatMapCompletable(
                ChannelStreamMapper(this, id, slugFromRequestedStream)
            )
            observable
        } else {
            userRepository.register(
                id,
                null,
                feature?.label,
                null,
                getReferer()
            )
        }
    }
}
