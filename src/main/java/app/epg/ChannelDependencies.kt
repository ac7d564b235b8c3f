/*
 * Holds the media and channel repositories that channel EPG loading uses.
 */
package app.epg

import app.repository.ChannelRepository
import app.repository.MediaApi

internal class ChannelDependencies(
    @JvmField val mediaRepository: MediaApi,
    val channelRepository: ChannelRepository,
)
