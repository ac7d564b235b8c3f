package app.epg

import app.repository.ChannelRepository
import app.repository.MediaApi
import app.repository.MediaInfoRepository
import app.repository.UserRepository
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.MediaCategory
import contract.UserSessionStore

class CalviBexLoader(
    val mediaRepository: MediaApi,
    val mediaInfoRepository: MediaInfoRepository,
    val userRepository: UserRepository,
    val channelRepository: ChannelRepository,
    val userCapabilitiesControllerProvider: UserSessionStore,
) {
    /**
     * Shows come from token, user channels and categories, then are filtered per show by session
     * permissions.
     */
    fun loadCalviBex(section: MediaCategory.Names): uh.o_2<List<CalviBex>> {
        val tokenStream = userRepository.getToken()
        val userChannelsStream =
            userRepository.getCurrentUser()
                .d(EventActionsManager(this))
                .j(ChannelsWithListItems(this))
        val categoriesStream = mediaInfoRepository.getCategories()

        val zip = uh.o_2.v(tokenStream, userChannelsStream, categoriesStream, rj.d0_2.A)

        val mediaStream =
            zip.j {
                // The zipped value is read as a Triple of token, channels, categories, so the
                // three sources must keep that order.
                mediaRepository.loadCalviBexFiltered((it as Triple<*, *, *>).first as String, section, it.second as List<Channel>, it.third as List<MediaCategory>)
            }

        // Session data is re-read for every show, and entries left with no allowed shows are still
        // returned.
        return mediaStream.n { calviBexList ->

            calviBexList.map { calviBex ->
                calviBex.copy(shows = calviBex.shows.filter { userCapabilitiesControllerProvider.getSessionData().isAllowed(it) })
            }
        }
    }
}
