/*
 * Groups the user, channel and media repositories for the home screen mappers that take this
 * holder.
 */
package app.epg

import app.repository.ChannelRepository
import app.repository.MediaApi
import app.repository.UserRepository

class HomeRepositories(
    val userRepository: UserRepository,
    val channelRepository: ChannelRepository,
    val mediaRepository: MediaApi,
)
