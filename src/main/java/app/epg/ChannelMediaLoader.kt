package app.epg

import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.User

class ChannelMediaLoader(
    val repositories: app.epg.ChannelMediaUserRepositories,
    val sectionId: String,
) : wh.e<Any?, Any?> {
    /**
     * Always 0, so users without an active plan get only the first page.
     */
    val page: Int = 0

    override fun apply(t: Any?): Any {
        val user = t as User
        // Active plan: channel found by sectionId, then its name's date-grouped shows.
        return if (user.hasActivePlan()) repositories.channelRepository.getChannelByNumber(sectionId)
            .n(ChannelNameMapper2)
            .j(GroupedByDateMapper(repositories)) else repositories.mediaRepository.loadCalviBexPage(
            sectionId, page, GroupBy.Date
        )
    }
}
