/*
 * Middle stage of ChannelListUseCase: it turns a user and their saved list entries into channel
 * list items, keeping the user for the filter stage.
 */
package channels

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
class ChannelsLoader (private val useCase: ChannelListUseCase) : Function<Pair<User, List<UserChannelListItemEntity>>, Observable<Pair<List<ChannelListItem>, User>>> {
    override fun apply(pair: Pair<User, List<UserChannelListItemEntity>>): Observable<Pair<List<ChannelListItem>, User>> {
        val (user, channelListItems) = pair
        // The repository's single result becomes an Observable so it can continue the flatMap
        // chain, and the user is re-attached because the next stage needs it.
        return useCase.channelRepository
            .getChannelList2(user, channelListItems).toObservable()
            .map(ChannelsWithUser(user))
    }
}
