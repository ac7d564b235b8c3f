/*
 * Loads media grouped by date for one string key, which in ChannelMediaLoader is a channel name.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.GroupBy

class GroupedByDateMapper(
    val repositories: app.epg.ChannelMediaUserRepositories,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return repositories.mediaRepository.loadCalviBex((t as String), GroupBy.Date)
    }
}
