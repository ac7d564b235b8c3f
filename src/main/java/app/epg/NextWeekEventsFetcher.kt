/*
 * Downloads the carrier's EPG for each coming day offset from the CDN and saves the parsed events,
 * all as one completable. Each offset builds its URL and request up front, but its HTTP call runs
 * only when that offset's deferred completable is subscribed. The offsets are concatenated, so
 * days are fetched one after another in order, and an error on one day ends the whole chain
 * without fetching the later days. A not-modified answer skips parsing for that day.
 */
package app.epg

import io.reactivex.rxjava3.core.Completable

import app.guide2.daysAheadDate
import app.guide2.isNotModified
import com.milevo.domain.common.readEvents
import com.milevo.domain.common.withMethodTrace
import io.reactivex.rxjava3.functions.Function
internal class NextWeekEventsFetcher(
    private val weekCount: Int,
    private val dependencies: FetchEventsDependencies,
) : Function<String, Completable> {
    override fun apply(carrierId: String): Completable {

        // Offsets run from 1 to weekCount and each is passed to daysAheadDate. With weekCount 7
        // that is seven requests; with 0 the list is empty and concat completes at once.
        val eventObservables = (1..weekCount).map { week ->
            val (year, month, day) = daysAheadDate(dependencies.nowTimeProvider.notBefore, week)
            // baseUrl is joined with no separator. %d adds no zero padding, so a month of 3 and a
            // day of 5 end the path in /3/5.json.
            val url = dependencies.cdnHttpClient.baseUrl +
                "media/carrier/%s/epg/%d/%d/%d.json".format(carrierId, year, month, day)
            dependencies.logger.log2(
                "FetchNextWeekEventsUseCase",
                "calling url for today + $week events $url"
            )
            val requestBuilder = okhttp3.Request.Builder()
            requestBuilder.get()
            requestBuilder.url(url)
            // The request is executed when this offset's source is subscribed
            Completable.defer {
            // execute() blocks the subscribing thread. Any exception it throws is turned by defer
            // into this day's error.
            val remote =
                (dependencies.cdnHttpClient.httpClient.newCall(requestBuilder.build())).execute()
            val source: Completable
            if (remote.isNotModified()) {
                dependencies.logger.log2(
                    "FetchNextWeekEventsUseCase",
                    "fetchAndStoreEvents(+$week) response from cache, closing"
                )
                // A not-modified response has nothing to parse. It is closed here so it is not
                // left open, and that offset contributes Completable.complete() instead of stored events.
                remote.close()
                source = Completable.complete()
            } else {
                // Read events from network, map and store into the repository
                dependencies.logger.log2(
                    "FetchNextWeekEventsUseCase",
                    "fetchAndStoreEvents(+$week) response from network, parsing and storing"
                )
                // Every event list readEvents emits is saved through MediaListLoader, and this day
                // completes once all of those saves complete.
                val eventObservable = readEvents(remote.body?.charStream()).flatMapCompletable(
                    MediaListLoader(dependencies.mediaRepository)
                )
                // withMethodTrace wraps the pipeline with logging under this offset's label. Its
                // result is asserted non-null, so a null throws inside defer and fails this day.
                source = withMethodTrace(
                    eventObservable,
                    dependencies.logger,
                    "FetchNextWeekEventsUseCase",
                    "fetchAndStoreEvents(+$week)"
                )!!
            }
            source
            }
        }

        return Completable.concat(eventObservables)
    }

}
