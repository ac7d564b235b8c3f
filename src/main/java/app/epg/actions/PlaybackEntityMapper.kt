/*
 * Combines a user's stored playback with the channel and start flag captured at construction into
 * one CheckNorvaRenAndWatchLater value.
 */
package app.epg.actions

import com.milevo.android.data.entity.user.UserPlaybackEntity
import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.functions.Function

class PlaybackEntityMapper(private val channel: Channel, private val fromStart: Boolean) : Function<UserPlaybackEntity, EventActionViewModel.CheckNorvaRenAndWatchLater> {
    override fun apply(playback: UserPlaybackEntity) = EventActionViewModel.CheckNorvaRenAndWatchLater(channel, fromStart, playback)
}
