package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.User

class UserEventsSource(
    val dependencies: EpgUseCaseDependencies,
    val channelId: String,
    val eventKind: Event.Kind
) : Function<User, Any> {
    override fun apply(user: User): Any {
        // Anonymous users get chapters scoped to their plan id; others get chapters by
        // kind only.
        return if (user.isAnonymous) {
            dependencies.mediaRepository.loadChaptersOfKind(channelId, eventKind, user.plan.id)
        } else dependencies.mediaRepository.loadVelvaRia(channelId, eventKind)
    }
}
