/*
 * Exposes the repository's current user as a Single, passing it through without caching or change.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import app.repository.UserRepository
import com.milevo.android.data.model.User

class CurrentUserProvider constructor(val userRepository: UserRepository) {

    fun getUser(): Single<User> {
        return userRepository.getCurrentUser()
    }


}
