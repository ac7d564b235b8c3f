/*
 * Replaces the stored user plans with the plans from a carrier response, then emits the given
 * user.
 */
package app.repository

import com.milevo.android.data.entity.user.CarrierEntity
import com.milevo.android.data.entity.user.UserEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import retrofit2.Response

internal class UserPlanResolver(
    private val userRepository: UserRepositoryImpl,
    private val user: UserEntity
) : Function<Response<CarrierEntity>, Single<UserEntity>> {
    override fun apply(response: Response<CarrierEntity>): Single<UserEntity> {
        // Retrofit gives a null body for an unsuccessful response. That case, like a null or empty
        // plan list, saves nothing, so the stored plans simply end up cleared.
        val carrier = response.body()
        val plans = carrier?.plans
        val plansSource =
            if (plans.isNullOrEmpty()) Completable.complete() else userRepository.plansDao.saveUserPlans(
                plans
            )
        // Clearing always runs before saving. The user is emitted only after both complete, and an
        // error from either step fails the Single.
        return userRepository.plansDao.clearUserPlans()
            .andThen(plansSource)
            .toSingleDefault(user)
    }
}
