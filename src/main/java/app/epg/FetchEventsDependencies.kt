package app.epg

import app.network2.CdnHttpClient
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
)
