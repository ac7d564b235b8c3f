package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.DeeplinkTrack
import com.milevo.android.data.model.Quota
import com.milevo.android.data.model.Service
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan

/**
 * User account, plan, quota and channel-list operations. Every method returns a source or a task
 * instead of a direct value.
 */
interface UserRepository : BaseRepository {

    /**
     * Retrieves the current user.
     *
     * @return source emitting the current [User].
     */
    fun getCurrentUser(): Single<User>

    /**
     * Gets the authentication token.
     *
     * @return source emitting the authentication token.
     */
    fun getToken(): Single<String>

    /**
     * Refreshes the current user.
     *
     * @return the refresh task.
     */
    fun refreshUser(): Completable

    /**
     * Registers a new user.
     *
     * @param email    Email address of the new user.
     * @param password Password for the new user.
     * @param name     Name of the new user.
     * @param firstSurname First surname of the new user.
     * @param secondSurname Second surname of the new user.
     * @return the registration task.
     */
    fun register(email: String?, password: String?, name: String?, firstSurname: String?, secondSurname: String?): Completable

    /**
     * Deletes the user's account.
     *
     * @return the delete task.
     */
    fun deleteAccount(): Completable

    /**
     * Updates the current user's name.
     *
     * @param name    First name.
     * @param surname Surname.
     * @return the update task.
     */
    fun updateUser(name: String, surname: String): Completable

    /**
     * Updates the deeplink setting.
     *
     * @param value Whether deeplinks are enabled or not.
     * @param trackType Deeplink track.
     * @return the update task.
     */
    fun setDeeplink(value: Boolean, trackType: DeeplinkTrack): Completable

    /**
     * Fetches the user plans.
     *
     * @return source emitting a list of [UserPlan].
     */
    fun getUserPlans(): Single<List<UserPlan>>

    /**
     * Retrieves the user plan of an edition.
     *
     * @param editionId Edition identifier.
     * @return source emitting the [UserPlan].
     */
    fun getUserPlan(editionId: String): Single<UserPlan>

    /**
     * Retrieves the user's quota.
     *
     * @return source emitting the current [Quota].
     */
    fun getQuota(): Single<Quota>

    /**
     * Fetches the addon details.
     *
     * @return source emitting the list of [AddonDetail].
     */
    fun getAddonDetails(): Single<List<AddonDetail>>

    /**
     * Saves the user's channel list.
     *
     * @param channelList List of channels to store.
     * @return the save task.
     */
    fun saveUserChannelList(channelList: List<UserChannelListItemEntity>): Completable

    /**
     * Saves the user.
     */
    fun saveUser(): Completable

    /**
     * Retrieves a [User] for a service.
     */
    fun getUserByService(service: Service): Single<User>

    /**
     * Retrieves the [Carrier] of the user.
     */
    fun getCarrier(): Single<Carrier>

    /**
     * Retrieves the user's channel list.
     */
    fun getUserChannelList(): Single<List<UserChannelListItemEntity>>

    fun fetchUser():Single<User>

    /**
     * Reloads the user from the server and saves it, whatever the age of the stored one.
     */
    fun forceUpdateUser(): Completable
}
