package app.home3

import app.repository.UserRepository
import com.milevo.android.data.model.User

class CurrentUserProvider constructor(val userRepository: UserRepository) {

    /**
     * Delegates directly to the repository; no caching happens in this class.
     */
    fun getUser(): uh.o_2<User> {
        return userRepository.getCurrentUser()
    }


}
