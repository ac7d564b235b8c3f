/*
 * Loads categories and genres, then wraps one channel and its event entities into a ChannelNow.
 */
package app.repository

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.EventEntity
import io.reactivex.rxjava3.functions.Function
class ChannelNowFetcher<T, R>(private val repository: MediaRepository, private val channel: Channel) :
    Function<Any, Any> {
    override fun apply(events: Any): Any {
        // Returns a stream the caller has not subscribed to, so it needs flattening. Events that
        // are not a List fail the cast.
        return (repository.loadCategoriesAndGenres()
            .map(ChannelNowMapper2(channel, events as List<EventEntity>)))
    }
}
