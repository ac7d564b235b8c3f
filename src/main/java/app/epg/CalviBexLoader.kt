package app.epg

import io.reactivex.rxjava3.kotlin.Singles

import io.reactivex.rxjava3.core.Single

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
     * Shows come from the user's carrier id, user channels and categories, then are filtered per show by session
     * permissions.
     */
    fun loadCalviBex(section: MediaCategory.Names): Single<List<CalviBex>> {
        val tokenStream = userRepository.getCarrier().map { it.id }
        val userChannelsStream =
            userRepository.getCurrentUser()
                .flatMap(UserChannelListLoader(this))
                .flatMap { ChannelsWithListItems(this).apply(it) as Single<List<String>> }
        val categoriesStream = mediaInfoRepository.getCategories()

        val zip = Singles.zip(tokenStream, userChannelsStream, categoriesStream)

        val mediaStream =
            zip.flatMap {
                // The zipped value is read as a Triple of carrier id, channels, categories, so the
                // three sources must keep that order.
                mediaRepository.loadCalviBexFiltered((it as Triple<*, *, *>).first as String, section, it.second as List<String>, it.third as List<MediaCategory>)
            }

        // Session data is re-read for every show, and entries left with no allowed shows are still
        // returned.
        return mediaStream.map { calviBexList ->

            calviBexList.map { calviBex ->
                calviBex.copy(shows = calviBex.shows.filter { userCapabilitiesControllerProvider.getSessionData().canCatchUp(it) })
            }
        }
    }
}
