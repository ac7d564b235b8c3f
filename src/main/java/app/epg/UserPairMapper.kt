/*
 * Loads a user's channels and wraps them as a Pair of user and channels, which is the input
 * UserListMapper expects.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

class UserPairMapper(
    val repositories: app.epg.SectionRepositories,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val user = t as User
        return repositories.channelRepository.getChannels(user).map(UserListPair(user)) as Any
    }
}
