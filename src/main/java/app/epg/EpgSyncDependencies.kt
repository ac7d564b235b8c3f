package app.epg

import logging.Logger2
import app.network2.CdnHttpClient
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
)
