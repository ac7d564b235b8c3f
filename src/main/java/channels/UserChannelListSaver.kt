/*
 * Persists a channel list as user entries that keep only the dial, the channel name and the hidden
 * flag.
 */
package channels

import app.repository.UserRepository
import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.ChannelListItem
import io.reactivex.rxjava3.core.Completable
class UserChannelListSaver(private val userRepository: UserRepository) {

    fun saveChannelList(channelList: List<ChannelListItem>): Completable {
        // Presized to the input, so an empty list saves an empty entry list. Entries keep the
        // input order.
        val items = ArrayList<UserChannelListItemEntity>(channelList.size)
        channelList.forEach { listItem
            ->
            items.add(UserChannelListItemEntity(
                    listItem.dial,
                    listItem.channel.name,
                    listItem.hidden))
        }

        return userRepository.saveUserChannelList(items)
    }

}
