/*
 * Bundles the user, media and media-info repositories with the session store that
 * ChannelListCombiner asks which channels are allowed.
 */
package app.epg

import app.repository.MediaApi
import app.repository.MediaInfoRepository
import app.repository.UserRepository
import contract.UserSessionStore

class ChannelSliderDependencies(

    @JvmField val userRepository: UserRepository,

    val mediaRepository: MediaApi,

    val mediaInfoRepository: MediaInfoRepository,

    val userCapabilitiesControllerProvider: UserSessionStore,
)
