/*
 * Forwards the user plans request to the repository, passing its list and errors through
 * unchanged.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import app.repository.UserRepository
import com.milevo.android.data.model.UserPlan

class UserPlansSource(private val userRepository: UserRepository) {
    fun getUserPlans(): Single<List<UserPlan>> =
        userRepository.getUserPlans()
}
