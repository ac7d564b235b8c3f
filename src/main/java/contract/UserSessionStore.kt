package contract

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import app.entitlement.PlaybackPermissions

/**
 * Takes the active [User], their channel list and plans, and exposes
 * the resulting [PlaybackPermissions].
 */
interface UserSessionStore {
    /**
     * User, channels and plans are stored together; getSessionData returns the resulting
     * permissions.
     */
    fun saveUserSession(user: User, channels: List<ChannelListItem>, plans: List<UserPlan>)
    fun getSessionData(): PlaybackPermissions
}
