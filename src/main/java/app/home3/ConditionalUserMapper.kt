package app.home3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.User

class ConditionalUserMapper constructor(
    val mediaLoader: UserAndMediaSources
) : Function<User, Completable> {
    override fun apply(t: User): Completable {
        val user = t
        // An anonymous user has no recordings; others get their recordings cache updated.
        return if (user.isAnonymous) {
            Completable.complete()
        } else {
            mediaLoader.mediaRepository.clearWatchHistory()
        }
    }
}
