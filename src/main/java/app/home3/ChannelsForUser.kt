/*
 * Updates the given user's record with the held locale and returns the repository's result, typed
 * only as Any.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.User

class ChannelsForUser constructor(
    val source: UserRepositoryHolder,
    val locale: String
) : Function<User, Any> {
    override fun apply(user: User): Any {
        return source.userRepository.updateUser(user.id, locale)
    }
}
