package app.home3

import app.repository.UserRepository
import com.milevo.android.data.model.UserPlan

class UserPlansSource(private val userRepository: UserRepository) {
    /**
     * Returns the user's plans straight from the user repository.
     */
    fun getUserPlans(): uh.o_2<List<UserPlan>> =
        userRepository.userPlans
}
