package addon.dao

import com.milevo.android.data.entity.user.UserPlanEntity
import uh.a_2
import uh.o_2

/**
 * User plans, read as a list or singly by code.
 */
interface UserPlanStore {
    fun clearUserPlans(): a_2

    fun saveUserPlans(userPlans: List<UserPlanEntity>): a_2

    fun getUserPlans(): o_2<List<UserPlanEntity>>

    fun getUserPlan(code: String): o_2<UserPlanEntity>
}
