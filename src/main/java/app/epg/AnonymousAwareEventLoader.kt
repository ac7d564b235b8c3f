/*
 * Maps a user to a watch-later removal for eventId: an anonymous user gets a Completable that
 * fails with an Error, and any other user gets the result of removeWatchLater.
 */
package app.epg

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

class AnonymousAwareEventLoader(val dependencies: UserMediaDependencies, val eventId: String) : Function<User, Any> {
    override fun apply(user: User): Any {
        return if (user.isAnonymous) {
            Completable.error(Error("no action for anonymous user"))
        } else {
            // Removes eventId from watch-later for users who are not anonymous.
            dependencies.mediaRepository.removeWatchLater(eventId)
        }
    }
}
