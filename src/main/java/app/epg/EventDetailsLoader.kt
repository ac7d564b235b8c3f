package app.epg

import io.reactivex.rxjava3.core.Single

import app.repository.MediaApi
import app.repository.UserRepository
import com.milevo.android.data.model.DetailedEventWithSimilars

class EventDetailsLoader(val userRepository: UserRepository, val mediaRepository: MediaApi) {
    fun loadEventWithSimilars(eventId: String): Single<DetailedEventWithSimilars> {
        // Anonymous users get details scoped to their plan id; everyone else gets the lookup by event
        // id only.
        return userRepository.getCurrentUser().flatMap { user ->
            if (user.isAnonymous) mediaRepository.loadEventDetailsWithSimilars(eventId, user.plan.id) else mediaRepository.loadEventWithSimilars(eventId)
        }
    }
}
