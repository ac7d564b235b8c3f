package app.epg

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
internal class UserSectionFetcher(
    private val repositories: UserMediaRepoPair,
    private val id: String,
) : Function<User, Single<List<Event>>> {
    override fun apply(user: User): Single<List<Event>> {
        // For an anonymous user, id is loaded as a series under the plan code. Otherwise it is
        // loaded as a channel.
        if (user.isAnonymous) {
            return repositories.mediaRepository.loadEventsForSeries(id, user.plan.code)
        }
        return repositories.mediaRepository.loadEventsOfChannel(id)
    }
}
