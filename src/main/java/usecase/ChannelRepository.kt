package usecase

import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.core.Single

/**
 * Finds the one channel whose name contains the given text (the repository's lookup by id is a
 * case-insensitive LIKE on the channel name), for the global search's exact channel lookup.
 */
class ChannelRepository(private val channelRepository: app.repository.ChannelRepository) {
    operator fun invoke(name: String): Single<Channel> = channelRepository.getChannelById(name)
}
