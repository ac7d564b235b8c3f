/*
 * Runs after the stored channels are read. A non-empty list passes through unchanged, while an
 * empty one triggers a channel update for the user followed by a second read.
 */
package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
internal class PlanListFallback(
    private val repository: ChannelRepositoryImpl,
    private val user: User
) : Function<List<ChannelEntity>, Single<List<ChannelEntity>>> {

    /**
     * If the update fails, its error fails the Single and the second read never runs. An empty
     * second read is returned as it is, with no further retry.
     */
    override fun apply(list: List<ChannelEntity>): Single<List<ChannelEntity>> {
        // Nothing stored yet: refresh first, then read the stored channels again
        return if (list.isNotEmpty()) Single.just(list)
        else repository.updateChannels(user, true)
            .andThen(repository.channelDao.getChannels())
    }
}
