package app.repository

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
    fun getChannelBySlug(slug: String): uh.o_2<Channel>

    /**
     * Retrieves a channel by its identifier.
     *
     * @param id Channel id
     * @return source emitting the found channel
     */
    fun getChannelById(id: String): uh.o_2<Channel>

    /**
     * Builds the channel list of a user from the user's channel list items.
     *
     * @param user The [User] whose channel list is requested.
     * @param userList The user's channel list items.
     * @return source emitting a list of [ChannelListItem] objects.
     */
    fun getChannelList2(user: User, userList: List<UserChannelListItemEntity>): uh.o_2<List<ChannelListItem>>



    /**
     * Retrieves the channels of a user.
     *
     * @param user The [User] whose channels are requested.
     * @return source emitting a list of [Channel] objects.
     */
    fun getChannels(user: User): uh.o_2<List<Channel>>

    /**
     * Retrieves a channel by its number.
     *
     * @param dvbNumber Number of the channel.
     * @return source emitting the found channel.
     */
    fun getChannelByNumber(dvbNumber: String): uh.o_2<Channel>

    /**
     * Retrieves minimal information about a channel.
     *
     * @param slug Slug of the channel.
     * @return source emitting the channel information.
     */
    fun getChannelInfo(slug: String): uh.o_2<MinimalChannelInfo>
}
