/*
 * Bundles a channel repository and a MediaApi; ChannelEpgMapper reads mediaRepository.
 */
package app.epg

import app.repository.ChannelRepository
import app.repository.MediaApi

class ChannelDependencies2(
    val channelRepository: ChannelRepository,
    val mediaRepository: MediaApi)
