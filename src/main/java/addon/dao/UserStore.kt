package addon.dao

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.entity.user.UserEntity
import uh.a_2
import uh.h_2
import uh.o_2

/**
 * Current user, that user's channel list and the access token.
 */
interface UserStore {
    fun clearUser(): a_2

    fun isLoggedIn(): h_2<Boolean>

    fun getUser(): h_2<UserEntity?>

    fun saveUserChannels(userChannels: List<UserChannelListItemEntity>): a_2

    /**
     * The emitted list itself may be null, separate from the stream having no value.
     */
    fun getUserChannels(): o_2<List<UserChannelListItemEntity>?>

    fun clearUserChannels(): a_2

    fun getAccessToken(): o_2<String>

    fun saveUser(user: UserEntity): a_2
}
