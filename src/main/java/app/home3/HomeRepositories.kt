/*
 * Bundles the user, media-info, media and channel repositories read by the home event-loading
 * functions.
 */
package app.home3

import app.repository.ChannelRepository
import app.repository.MediaInfoRepository
import app.repository.MediaRepository
import app.repository.UserRepository

class HomeRepositories(
    val userRepository: UserRepository,
    val mediaInfoRepository: MediaInfoRepository,
    val mediaRepository: MediaRepository,
    val channelRepository: ChannelRepository,
)
