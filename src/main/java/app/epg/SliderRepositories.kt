/*
 * Groups the user, media and channel repositories for SliderListLoader and the loaders it calls.
 */
package app.epg

import app.repository.ChannelRepository
import app.repository.MediaApi
import app.repository.UserRepository

class SliderRepositories(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi,
    val channelRepository: ChannelRepository,
)
