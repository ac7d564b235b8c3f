package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.GroupBy
import io.reactivex.rxjava3.core.Single
import com.milevo.android.data.model.User

class ChannelMediaLoader(
    val repositories: app.epg.ChannelMediaUserRepositories,
    val sectionId: String,
) : Function<Any, Any> {
    /**
     * Always 0, so users who are not anonymous get only the first page.
     */
    val page: Int = 0

    override fun apply(t: Any): Any {
        val user = t as User
        // Anonymous: channel found by sectionId, then its name's date-grouped shows.
        return if (user.isAnonymous) repositories.channelRepository.getChannelByNumber(sectionId)
            .map(ChannelNameMapper2)
            .flatMap { GroupedByDateMapper(repositories).apply(it) as Single<List<CalviBex>> } else repositories.mediaRepository.loadCalviBexPage(
            sectionId, page, GroupBy.Date
        )
    }
}
