/*
 * Bundles what LiveEpgFetcher, LiveEventsFilter and CarrierEpgUrlBuilder read: the CDN client and
 * clock for the URL, the event store, preferences for the update stamp, and the logger.
 */
package app.epg

import logging.Logger2
import app.network2.CdnHttpClient
import app.prefs.AppPreferences
import app.repository.UserRepository
import addon.dao.EventStore
import time.DateRange

class EpgInsertDependencies(
    val userRepository: UserRepository,
    val cdnHttpClient: CdnHttpClient,
    val eventsDao: EventStore,
    val nowTimeProvider: DateRange,
    val keyValuePairStorage: AppPreferences,
    val logger: Logger2
)
