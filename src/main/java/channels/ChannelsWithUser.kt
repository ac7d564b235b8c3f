/*
 * Pairs a channel list with the user captured at construction, list first, as ChannelsFilterMapper
 * expects.
 */
package channels

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function
class ChannelsWithUser (private val user: User) : Function<List<ChannelListItem>, Pair<List<ChannelListItem>, User>> {
    override fun apply(channels: List<ChannelListItem>): Pair<List<ChannelListItem>, User> {
        return Pair(channels, user)
    }
}
