package app.playback.handlers

import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.PlaybackDependencies
import io.reactivex.rxjava3.functions.Function

/**
 * Emits the same list only after the save completes. A failed save propagates as an error.
 */
class ListPlaybackMapper(private val repository: PlaybackDependencies) : Function<List<Channel>, Any> {
    override fun apply(it: List<Channel>): Any = repository.saveChannelListUseCase.save(it).toSingleDefault(it)
}
