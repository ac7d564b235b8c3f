/*
 * Groups the channel, media and user repositories so one object can be passed to the channel media
 * mappers.
 */
package app.epg

import app.repository.ChannelRepository
import app.repository.MediaApi
import app.repository.UserRepository

class ChannelMediaUserRepositories(
    val channelRepository: ChannelRepository,
    val mediaRepository: MediaApi,
    val userRepository: UserRepository,
)
