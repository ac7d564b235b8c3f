/*
 * Downloads the EPG JSON at a URL with the CDN OkHttp client. If isNotModified reports a cached
 * response, it completes at once. Otherwise it parses the body, stores only the airing events
 * through LiveEventsFilter, and then records the update stamp. The HTTP call runs when apply is
 * invoked, not when the returned Completable is subscribed. Unlike TodaysEpgFetcher, it has no
 * force flag, so a not-modified response is always skipped.
 */
package app.epg

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import app.guide2.isNotModified
import com.milevo.android.data.model.EventEntity
import com.milevo.domain.common.readEvents
import okhttp3.Request

class LiveEpgFetcher(
    val dependencies: EpgInsertDependencies
) : Function<String, Completable> {
    override fun apply(url: String): Completable {

        // get HTTP response
        val client: okhttp3.OkHttpClient = dependencies.cdnHttpClient.httpClient
        val request =
            Request.Builder().url(url).get().build()
        // execute blocks the calling thread, and an I/O failure throws out of apply, which the
        // enclosing RxJava operator turns into an error signal.
        val response: okhttp3.Response = client.newCall(request).execute()


        return if (response.isNotModified()) {
            dependencies.logger.log2(
                "FetchTodaysEpgInsertingLiveEventsUseCase",
                "response from cache, closing"
            )
            // On this path the body is never read, so closing the response releases the
            // connection.
            response.close()
            Completable.complete()
        } else {
            dependencies.logger.log2(
                "FetchTodaysEpgInsertingLiveEventsUseCase",
                "response from network, updating events"
            )
            // load events from network
            val events: Single<List<EventEntity>> = readEvents(
                response.body?.charStream()
            )
            val filter = LiveEventsFilter(dependencies)
            val saveEvents: Completable = events.flatMapCompletable(filter)

            // The update-stamp step is chained after the filtered save, so it follows it.
            saveEvents.andThen(
                Completable.fromCallable(
                    TodayEventsUpdateStamp(
                        dependencies.keyValuePairStorage
                    )
                )
            )
        }
    }
}
