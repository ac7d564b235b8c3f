/*
 * Bundles the user and channel repositories for stages such as LoadChannelsForUser.
 */
package channels

import app.repository.ChannelRepository
import app.repository.UserRepository

class ChannelSources(val userRepository: UserRepository, val channelRepository: ChannelRepository)
