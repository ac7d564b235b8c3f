/*
 * Holds the client info, content API and media endpoints that ZipUserSections reads.
 */
package app.home3

import app.network2.ClientInfo
import app.repository.MediaInfoRepository
import app.repository.UserRepository
import cdn.MediaEndpoints
import api.ContentApi
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.Slider

class HomeContentRepository(
    val userRepository: UserRepository,
    val deviceSpecProvider: ClientInfo,
    val mediaInfoRepository: MediaInfoRepository,
    val mediaApi: ContentApi,
    val cdnSync: MediaEndpoints,
) {

    /**
     * Combined home payload that BuildHomeContent fills from sliders, TV channel cards and section
     * rows.
     */
    data class CornerSection(
        val promotions: List<Slider>,
        val channels: List<ChannelCardWithEvent>,
        val content: List<PaginatedEventsRow>,
    )
}
