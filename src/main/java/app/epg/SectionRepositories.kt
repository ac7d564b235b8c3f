/*
 * Groups the user, channel and media repositories for the section mappers, such as UserPairMapper
 * and UserListMapper.
 */
package app.epg

import app.repository.ChannelRepository
import app.repository.MediaApi
import app.repository.UserRepository

class SectionRepositories(
    val userRepository: UserRepository,
    val channelRepository: ChannelRepository,
    val mediaRepository: MediaApi,
)
