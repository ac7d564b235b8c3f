/*
 * Holds a ChannelRepository privately and declares no operations on it.
 */
package channels

import app.repository.ChannelRepository

class ChannelStore(private val channelRepository: ChannelRepository) {



}
