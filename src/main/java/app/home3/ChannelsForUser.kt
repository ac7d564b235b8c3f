package app.home3

import com.milevo.android.data.model.User

class ChannelsForUser constructor(
    val source: UserRepositoryHolder,
    val locale: String
) : wh.e<User, Any> {
    /**
     * Uses only the user's id, paired with the constructor's locale.
     */
    override fun apply(user: User): Any {
        return source.userRepository.updateUser(user.id, locale)
    }
}
