/*
 * Declares reactive storage for user plans: bulk save and clear, the full list, or one plan by its
 * code.
 */
package addon.dao

import com.milevo.android.data.entity.user.UserPlanEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface UserPlanStore {
    fun clearUserPlans(): Completable

    fun saveUserPlans(userPlans: List<UserPlanEntity>): Completable

    fun getUserPlans(): Single<List<UserPlanEntity>>

    fun getUserPlan(code: String): Single<UserPlanEntity>
}
