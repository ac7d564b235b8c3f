/*
 * Fetches the EPG JSON at the URL synchronously with the CDN OkHttp client, when apply runs and
 * not on subscription. It then either completes at once, or parses the body, saves every event
 * through EventsSaver under a method trace, and records the update stamp.
 * EpgSyncDependencies.invoke builds it with forceRequest set to the negation of
 * skipSavingIfResponseFromCache.
 */
package app.epg

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import app.guide2.isNotModified
import com.milevo.android.data.model.EventEntity
import com.milevo.domain.common.readEvents
import com.milevo.domain.common.withMethodTrace
import okhttp3.Request

class TodaysEpgFetcher(
    val dependencies: EpgSyncDependencies,
    val forceRequest: Boolean
) : Function<String, Completable> {
    override fun apply(url: String): Completable {
        // get HTTP response
        val client: okhttp3.OkHttpClient = dependencies.cdnHttpClient.httpClient
        val request =
            Request.Builder().url(url).get().build()
        val response: okhttp3.Response = client.newCall(request).execute()
        val source: Completable

        // Both conditions are needed to skip the save. For example,
        // skipSavingIfResponseFromCache=false gives forceRequest=true, and a not-modified response
        // is then still parsed and saved.
        if (response.isNotModified() && !forceRequest) {
            dependencies.logger.log2(
                "FetchTodaysEpgAndUpdateInternalDatabaseUseCase",
                "response from cache, closing"
            )
            // The response is closed only on this path, because here its body is never read.
            response.close()
            source = Completable.complete()
        } else {
            dependencies.logger.log2(
                "FetchTodaysEpgAndUpdateInternalDatabaseUseCase",
                "response from network, updating events"
            )
            // load events from network
            val events: Single<List<EventEntity>> = readEvents(
                response.body?.charStream()
            )
            val eventsSaver = EventsSaver(dependencies.mediaRepository)
            val saveEvents: Completable = events.flatMapCompletable(eventsSaver)
            val tracedSaveEvents = withMethodTrace(
                saveEvents,
                dependencies.logger,
                "FetchTodaysEpgAndUpdateInternalDatabaseUseCase",
                "insertTodayEvents()"
            )
            // The update-stamp step is chained after saveEvents, so it follows the save.
            source =
                tracedSaveEvents!!.andThen(
                    Completable.fromCallable(
                        TodayEventsUpdateStamp(
                            dependencies.keyValuePairStorage
                        )
                    )
                )
        }
        return source
    }
}
