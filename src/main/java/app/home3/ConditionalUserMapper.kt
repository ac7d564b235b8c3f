package app.home3

import com.milevo.android.data.model.User

class ConditionalUserMapper constructor(
    val mediaLoader: UserAndMediaSources
) : wh.e<User, uh.a_2> {
    override fun apply(t: User): uh.a_2 {
        val user = t
        // Users with an active plan keep their watch history; others have it cleared.
        return if (user.hasActivePlan) {
            bi.g_2.a
        } else {
            mediaLoader.mediaRepository.clearWatchHistory()
        }
    }
}
