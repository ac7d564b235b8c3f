/*
 * Saves an emitted user with the given carrier and plan applied and a fresh update time.
 */
package app.repository

import com.milevo.android.data.entity.user.CarrierEntity
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.entity.user.UserPlanEntity
import io.reactivex.rxjava3.functions.Function
import java.util.Date

class UserPlanUpdater<T, R>(
    private val repository: UserRepositoryImpl,
    private val carrier: CarrierEntity?,
    private val plan: UserPlanEntity?
) : Function<Any, Any> {
    override fun apply(user: Any): Any {
        // A null carrier or plan keeps the user's existing value. updated always becomes the
        // current time. The result is whatever saveUser returns.
        return (repository.userDao.saveUser(
            (user as UserEntity).copy(
                carrier = carrier ?: user.carrier,
                plan = plan ?: user.plan,
                updated = Date()
            )
        ))
    }

}
