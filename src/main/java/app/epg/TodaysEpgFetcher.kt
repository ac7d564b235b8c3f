package app.epg

import app.guide2.isNotModified
import app.userdata.DispatchingCallable
import com.milevo.android.data.model.EventEntity
import com.milevo.domain.common.readEvents
import com.milevo.domain.common.withMethodTrace
import okhttp3.Request

class TodaysEpgFetcher(
    val dependencies: EpgSyncDependencies,
    val forceRequest: Boolean
) : wh.e<String, uh.a_2> {
    override fun apply(url: String): uh.a_2 {
        // get HTTP response
        val client: okhttp3.OkHttpClient = dependencies.cdnHttpClient.httpClient
        val request =
            Request.Builder().url(url).get().build()
        // execute() is synchronous and blocks the calling thread until the response arrives.
        val response: okhttp3.Response = client.newCall(request).execute()
        val source: uh.a_2

        // forceRequest skips the not-modified shortcut and re-reads the body anyway.
        if (isNotModified(response) && !forceRequest) {
            dependencies.logger.log2(
                "FetchTodaysEpgAndUpdateInternalDatabaseUseCase",
                "response from cache, closing"
            )
            // The body is never read on this path, so closing it releases the connection.
            response.close()
            source = bi.g_2.a
        } else {
            dependencies.logger.log2(
                "FetchTodaysEpgAndUpdateInternalDatabaseUseCase",
                "response from network, updating events"
            )
            // load events from network
            val events: uh.o_2<List<EventEntity>> = readEvents(
                response.body?.charStream()
            )
            // Saves every parsed event through MediaApi, with no airing filter.
            val eventsSaver = EventsSaver(dependencies.mediaRepository)
            val saveEvents: uh.a_2 = gi.j_2(events, eventsSaver)
            withMethodTrace(
                saveEvents,
                dependencies.logger,
                "FetchTodaysEpgAndUpdateInternalDatabaseUseCase",
                "insertTodayEvents()"
            )
            // The DispatchingCallable step is chained after saveEvents, so it follows the save.
            source =
                saveEvents.c(
                    bi.h_2(
                        DispatchingCallable(
                            dependencies, 3
                        ), 1
                    )
                )
        }
        return source
    }
}
