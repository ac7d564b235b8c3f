package app.repository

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
    fun getCurrentUser(): uh.o_2<User>

    /**
     * Gets the authentication token.
     *
     * @return source emitting the authentication token.
     */
    fun getToken(): uh.o_2<String>

    /**
     * Refreshes the current user.
     *
     * @return the refresh task.
     */
    fun refreshUser(): uh.a_2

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
    fun register(email: String, password: String, name: String, firstSurname: String, secondSurname: String): uh.a_2

    /**
     * Deletes the user's account.
     *
     * @return the delete task.
     */
    fun deleteAccount(): uh.a_2

    /**
     * Updates the current user's name.
     *
     * @param name    First name.
     * @param surname Surname.
     * @return the update task.
     */
    fun updateUser(name: String, surname: String): uh.a_2

    /**
     * Updates the deeplink setting.
     *
     * @param value Whether deeplinks are enabled or not.
     * @param trackType Deeplink track.
     * @return the update task.
     */
    fun setDeeplink(value: Boolean, trackType: DeeplinkTrack): uh.a_2

    /**
     * Fetches the user plans.
     *
     * @return source emitting a list of [UserPlan].
     */
    fun getUserPlans(): uh.o_2<List<UserPlan>>

    /**
     * Retrieves the user plan of an edition.
     *
     * @param editionId Edition identifier.
     * @return source emitting the [UserPlan].
     */
    fun getUserPlan(editionId: String): uh.o_2<UserPlan>

    /**
     * Retrieves the user's quota.
     *
     * @return source emitting the current [Quota].
     */
    fun getQuota(): uh.o_2<Quota>

    /**
     * Fetches the addon details.
     *
     * @return source emitting the list of [AddonDetail].
     */
    fun getAddonDetails(): uh.o_2<List<AddonDetail>>

    /**
     * Saves the user's channel list.
     *
     * @param channelList List of channels to store.
     * @return the save task.
     */
    fun saveUserChannelList(channelList: List<UserChannelListItemEntity>): uh.a_2

    /**
     * Saves the user.
     */
    fun saveUser(): uh.a_2

    /**
     * Retrieves a [User] for a service.
     */
    fun getUserByService(service: Service): uh.o_2<User>

    /**
     * Retrieves the [Carrier] of the user.
     */
    fun getCarrier(): uh.o_2<Carrier>

    /**
     * Retrieves the user's channel list.
     */
    fun getUserChannelList(): uh.o_2<List<UserChannelListItemEntity>>

    fun fetchUser():uh.o_2<User>
}
