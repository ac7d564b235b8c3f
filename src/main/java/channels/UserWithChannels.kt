/*
 * Pairs a saved channel list with the user captured at construction, user first, as ChannelsLoader
 * destructures it.
 */
package channels

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function
class UserWithChannels (private val user: User) : Function<List<UserChannelListItemEntity>, Pair<User, List<UserChannelListItemEntity>>> {
    override fun apply(p: List<UserChannelListItemEntity>): Pair<User, List<UserChannelListItemEntity>> {
        return Pair(user, p)
    }
}
