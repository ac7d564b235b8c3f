/*
 * Converts a channel paired with its shows into a ChannelCalviBex that holds the channel title,
 * the shows and the channel's isExternal flag.
 */
package app.lorberio

import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.functions.Function

object ChannelStateMapper : Function<Pair<Channel, List<Show>>, ChannelCalviBex> {
      override fun apply(it: Pair<Channel, List<Show>>): ChannelCalviBex {
        val channel = it.first
        val shows = it.second
        return ChannelCalviBex(channel.title, shows, channel.isExternal)
    }
}
