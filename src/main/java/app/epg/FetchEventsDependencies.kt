package app.epg

import app.network2.CdnHttpClient
import io.reactivex.rxjava3.core.Completable
import app.repository.MediaApi
import app.repository.UserRepository
import logging.Logger2
import time.DateRange

/**
 * Supplies the CDN client, the reference time, the media repository and the logger that the event
 * fetch uses.
 */
class FetchEventsDependencies(
    val userRepository: UserRepository,
    val cdnHttpClient: CdnHttpClient,
    val mediaRepository: MediaApi,
    val nowTimeProvider: DateRange,
    val logger: Logger2,
) {
    /**
     * The coming days' EPG of the user's carrier (today + 1 to today + [FUTURE_DAYS]), fetched from
     * the CDN and saved through MediaApi.
     */
    val futureEventsToMediaRepository: Completable
        get() = userRepository.getCarrier()
            .map { it.id }
            .flatMapCompletable(NextWeekEventsFetcher(FUTURE_DAYS, this))

    companion object {
        /** Days ahead of today whose EPG is fetched. */
        const val FUTURE_DAYS = 7
    }
}
