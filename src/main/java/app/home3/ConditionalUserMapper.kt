package app.home3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.User

class ConditionalUserMapper constructor(
    val mediaLoader: UserAndMediaSources
) : Function<User, Completable> {
    override fun apply(t: User): Completable {
        val user = t
        // Users with an active plan keep their watch history; others have it cleared.
        return if (user.hasActivePlan) {
            Completable.complete()
        } else {
            mediaLoader.mediaRepository.clearWatchHistory()
        }
    }
}
