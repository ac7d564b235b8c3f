package app.epg

import com.milevo.android.data.model.User

class AnonymousAwareEventLoader(val dependencies: UserMediaDependencies, val eventId: String) : wh.e<User, Any> {
    override fun apply(user: User): Any {
        return if (user.hasActivePlan()) {
            uh.a_2.k(Error("no action for anonymous user"))
        } else {
            // Removes eventId from watch-later for users without an active plan.
            dependencies.mediaRepository.removeWatchLater(eventId)
        }
    }
}
