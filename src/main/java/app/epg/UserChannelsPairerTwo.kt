/*
 * Does the same pairing as UserChannelsPairer, for UserChannelListLoader: each channel list it
 * receives is returned as a Pair with the user given at construction.
 */
package app.epg

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

class UserChannelsPairerTwo(val user: User) : Function<List<UserChannelListItemEntity>, Pair<User, List<UserChannelListItemEntity>>> {
    override fun apply(channels: List<UserChannelListItemEntity>): Pair<User, List<UserChannelListItemEntity>> {
        return Pair(user, channels)
    }
}
