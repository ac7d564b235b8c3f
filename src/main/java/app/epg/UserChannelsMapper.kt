/*
 * Loads a user's channels and passes the result through IdentityListMapper before it is returned.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

class UserChannelsMapper(
    val repositories: app.epg.HomeRepositories,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return repositories.channelRepository.getChannels((t as User))
            .map(IdentityListMapper)
    }
}
