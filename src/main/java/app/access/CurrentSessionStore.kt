package app.access

import app.entitlement.PlaybackPermissions
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import contract.UserSessionStore

/**
 * The user session for the life of the process: the start (and the home screen on a user
 * update) saves the user, their channel list and the carrier plans; the permissions built from
 * them are the plan-based policy, made once per save. Until the first save (the start asks
 * isDeadmanEnabled before its data load saves one) it answers with UnrestrictedAccessPolicy.
 */
class CurrentSessionStore : UserSessionStore {

    @Volatile
    private var permissions: PlaybackPermissions? = null

    override fun saveUserSession(user: User, channels: List<ChannelListItem>, plans: List<UserPlan>) {
        permissions = PlanBasedAccessPolicy(user, channels, plans)
    }

    override fun getSessionData(): PlaybackPermissions = permissions ?: UnrestrictedAccessPolicy
}
