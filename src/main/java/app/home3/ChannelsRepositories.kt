/*
 * Bundles the user, media and channel repositories read by the channel-loading functions.
 */
package app.home3

import app.repository.ChannelRepository
import app.repository.MediaRepository
import app.repository.UserRepository

class ChannelsRepositories(
    val userRepository: UserRepository,
    val mediaRepository: MediaRepository,
    val channelRepository: ChannelRepository,
)
