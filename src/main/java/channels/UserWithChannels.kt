package channels

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function
/**
 * Puts the user first; ChannelsLoader destructures the pair in that order.
 */
class UserWithChannels (private val user: User) : Function<List<ChannelListItem>, Pair<User, List<ChannelListItem>>> {
    override fun apply(p: List<ChannelListItem>): Pair<User, List<ChannelListItem>> {
        return Pair(user, p)
    }
}
