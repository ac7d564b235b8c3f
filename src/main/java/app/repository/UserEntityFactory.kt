/*
 * Builds a UserEntity for an id as an RxJava Function. The id fills both the second constructor
 * slot and customer, and the given carrier and plan are attached. The record is marked active,
 * subscriptionActive and not anonymous, with subscribed false and most other fields empty or null.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.user.CarrierEntity
import com.milevo.android.data.entity.user.CurrentPlanSubscriptionEntity
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.entity.user.UserPlanEntity

import java.util.Date

class UserEntityFactory<T, R>(
    private val owner: UserRepositoryImpl, private val carrier: CarrierEntity,
    private val plan: UserPlanEntity
) : Function<String, UserEntity> {
    /**
     * Date() is taken at each apply call, so every built entity gets its own registration time.
     */
    override fun apply(id: String) = UserEntity(
        0, id, "", "", "", "", "",
        carrier, "99999", null, "",
        subscriptionActive = true, active = true, anon = false,
        plan = plan, currentSubscription = null, registration = Date(),
        subscribed = false, customer = id,
        currentPlanSubscription = CurrentPlanSubscriptionEntity(),
        false, null, null, false, null, null, null, null, null, null
    )
}
