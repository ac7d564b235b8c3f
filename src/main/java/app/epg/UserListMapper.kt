/*
 * Searches shows for a user and their channels, scoped to the carrier and section ids fixed at
 * construction.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.User

class UserListMapper(
    val repositories: app.epg.SectionRepositories,
    val carrierId: String,
    val sectionId: String,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // The pair must hold the user first and the channels second, which is the shape
        // UserPairMapper produces.
        val pair = t as Pair<User, List<Channel>>
        return repositories.mediaRepository.searchShows(pair.first, pair.second, carrierId, sectionId)
    }
}
