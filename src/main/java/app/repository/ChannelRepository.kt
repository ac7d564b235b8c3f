package app.repository

import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.MinimalChannelInfo
import com.milevo.android.data.model.User

/**
 * Repository of TV channels.
 */
interface ChannelRepository: BaseRepository {

    /**
     * Retrieves a channel by its slug.
     *
     * @param slug Channel slug
     * @return source emitting the found channel
     */
    fun getChannelBySlug(slug: String): Single<Channel>

    /**
     * Retrieves a channel by its identifier.
     *
     * @param id Channel id
     * @return source emitting the found channel
     */
    fun getChannelById(id: String): Single<Channel>

    /**
     * Builds the channel list of a user from the user's channel list items.
     *
     * @param user The [User] whose channel list is requested.
     * @param userList The user's channel list items.
     * @return source emitting a list of [ChannelListItem] objects.
     */
    fun getChannelList2(user: User, userList: List<UserChannelListItemEntity>): Single<List<ChannelListItem>>



    /**
     * Retrieves the channels of a user.
     *
     * @param user The [User] whose channels are requested.
     * @return source emitting a list of [Channel] objects.
     */
    fun getChannels(user: User): Single<List<Channel>>

    /**
     * Retrieves a channel by its number.
     *
     * @param dvbNumber Number of the channel.
     * @return source emitting the found channel.
     */
    fun getChannelByNumber(dvbNumber: String): Single<Channel>

    /**
     * Retrieves minimal information about a channel.
     *
     * @param slug Slug of the channel.
     * @return source emitting the channel information.
     */
    fun getChannelInfo(slug: String): Single<MinimalChannelInfo>
}
