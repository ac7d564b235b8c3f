/*
 * Pairs each emitted show list with the channel fixed at construction, so later steps keep the
 * channel next to its shows.
 */
package app.lorberio

import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.functions.Function

class ChannelWithShowsMapper(private val channel: Channel) : Function<List<Show>, Pair<Channel, List<Show>>> {
    override fun apply(it: List<Show>) = Pair(channel, it)
}
