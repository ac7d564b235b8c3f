/*
 * Exposes a selector lambda that maps a channel to its name.
 */
package app.guide2

import com.milevo.android.data.model.Channel

val ChannelNameSelector = { channel: Channel -> channel.name }
