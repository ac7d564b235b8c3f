/*
 * Fetches the carrier plans for the user's carrier and hands the response to UserPlanResolver,
 * which stores the plans and gives back the same user.
 */
package app.repository

import com.milevo.android.data.entity.user.UserEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
internal class UserPlansLoader(private val repository: UserRepositoryImpl) :
    Function<UserEntity, Single<UserEntity>> {
    override fun apply(userEntity: UserEntity): Single<UserEntity> {
        // firstOrError uses only the first emission and fails with NoSuchElementException if the
        // source completes without one.
        return repository.cdnSync
            .getCarrierPlans(userEntity.carrier.id).firstOrError()
            .flatMap(
                UserPlanResolver(
                    repository,
                    userEntity
                )
            )
    }

}
