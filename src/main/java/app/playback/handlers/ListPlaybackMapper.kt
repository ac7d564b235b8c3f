/*
 * Rx mapping step that saves the channel list through the save use case and then emits that same
 * list unchanged; if the save fails, the Single fails too.
 */
package app.playback.handlers

import com.milevo.android.data.model.ChannelListItem
import io.reactivex.rxjava3.core.Single
import com.milevo.tvapp.playback.PlaybackDependencies
import io.reactivex.rxjava3.functions.Function

class ListPlaybackMapper(private val repository: PlaybackDependencies) : Function<List<ChannelListItem>, Single<List<ChannelListItem>>> {
    override fun apply(it: List<ChannelListItem>): Single<List<ChannelListItem>> = repository.saveChannelListUseCase.saveChannelList(it).toSingleDefault(it)
}
