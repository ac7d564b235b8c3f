/*
 * Turns a details entity into a detailed event. It first loads categories and genres from the
 * media repository and then maps them with DetailedEventMapper.
 */
package app.repository

import com.milevo.android.data.entity.media.EventDetailsEntity
import com.milevo.android.data.model.DetailedEventWithSimilars
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
internal class EventDetailsLoader(
    private val repository: MediaRepository
) : Function<EventDetailsEntity, Single<DetailedEventWithSimilars>> {
    override fun apply(eventDetailsEntity: EventDetailsEntity): Single<DetailedEventWithSimilars> {
        // If the category and genre load fails, the returned Single fails and no mapping runs.
        return repository.loadCategoriesAndGenres().map(
            DetailedEventMapper(
                eventDetailsEntity
            )
        )
    }
}
