package app.epg

import logging.Logger2
import app.network2.CdnHttpClient
import io.reactivex.rxjava3.core.Completable
import app.prefs.AppPreferences
import app.repository.MediaApi
import app.repository.UserRepository
import time.DateRange

/**
 * Used by the full-day fetch, which saves through MediaApi, not EventStore.
 */
class EpgSyncDependencies(
    val userRepository: UserRepository,
    val cdnHttpClient: CdnHttpClient,
    val mediaRepository: MediaApi,
    val nowTimeProvider: DateRange,
    val keyValuePairStorage: AppPreferences,
    val logger: Logger2
) {
    /**
     * Fetches today's EPG of the user's carrier and saves it through MediaApi. With
     * [skipSavingIfResponseFromCache] a not-modified (cached) response is not parsed nor saved again.
     */
    operator fun invoke(skipSavingIfResponseFromCache: Boolean): Completable =
        userRepository.getCarrier()
            .map { it.id }
            .map(CarrierEpgUrlMapper(this))
            .flatMapCompletable(TodaysEpgFetcher(this, !skipSavingIfResponseFromCache))
}
