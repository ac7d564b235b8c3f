/*
 * Wraps a channel list in a Single that asks the owner's parental-control repository whether the
 * user is restricted, then maps that answer with a ChannelListFilter built over the same list.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User
import com.milevo.android.data.model.ChannelListItem
import io.reactivex.rxjava3.core.Single

class AdultChannelFilter(
    val owner: ChannelRepositoryImpl,
    val user: User,
) : Function<List<ChannelListItem>, Single<List<ChannelListItem>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: List<ChannelListItem>): Single<List<ChannelListItem>> {
        val channels = p0
        // On any error the original list is emitted unchanged, after the error has been logged.
        return owner
            .parentalControlSettingsRepository
            .isUserRestricted(user)
            .map(ChannelListFilter<Any, Any>(channels))
            .doOnError(AdultFilterErrorHandler(owner))
            .onErrorReturnItem(channels)
    }
}
