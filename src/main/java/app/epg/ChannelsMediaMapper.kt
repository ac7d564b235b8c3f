/*
 * Runs an advanced media search for a list of channels, scoped to the carrier id fixed when the
 * mapper is built.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.Channel

class ChannelsMediaMapper(
    val repositories: app.epg.HomeRepositories,
    val carrierId: String,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // The input must be a List of Channel; the repository's search result is returned
        // unchanged.
        @Suppress("UNCHECKED_CAST") return repositories.mediaRepository.searchAdvanced(carrierId, t as List<Channel>)
    }
}
