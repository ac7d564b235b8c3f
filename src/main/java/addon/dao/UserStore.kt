/*
 * Declares reactive storage for the current user, read as a Maybe, with an anonymity flag and
 * access token, plus the user's channel list, which is saved and cleared apart from the user.
 */
package addon.dao

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.entity.user.UserEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface UserStore {
    fun clearUser(): Completable

    fun isAnonymous(): Maybe<Boolean>

    fun getUser(): Maybe<UserEntity>

    fun saveUserChannels(userChannels: List<UserChannelListItemEntity>): Completable

    /**
     * The list is empty when no channel list is stored.
     */
    fun getUserChannels(): Single<List<UserChannelListItemEntity>>

    fun clearUserChannels(): Completable

    fun getAccessToken(): Single<String>

    fun saveUser(user: UserEntity): Completable
}
