/*
 * Turns the categories, genres and user that arrive together into the item rows for the user's
 * plan, over the channel list fixed at construction.
 */
package app.epg

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function
internal class ChannelListCombiner(
    private val dependencies: ChannelSliderDependencies,
    private val channels: List<Channel>,
) : Function<Triple<List<MediaCategory>, List<MediaGenre>, User>, Any> {
    override fun apply(
        d: Triple<List<MediaCategory>, List<MediaGenre>, User>,
    ): Any {
        val (categories, genres, user) = d
        return dependencies.mediaRepository.loadItemsRowsForPlan(
            user.plan,
            channels,
            categories,
            genres,
            channels.filter {
                // Only channels the current session allows pass, and their ids go as the last
                // argument while the full list is passed too. Session data is read once per
                // channel.
                dependencies.userCapabilitiesControllerProvider.getSessionData()
                    .isChannelAllowed(it.id)
            }
                .map { ch -> ch.id })
    }
}
