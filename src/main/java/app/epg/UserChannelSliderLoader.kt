package app.epg

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function
internal class UserChannelSliderLoader(
    private val dependencies: CdnSyncDependencies,
    private val channels: List<Channel>,
) : Function<Triple<User, List<MediaCategory>, List<MediaGenre>>, Any> {
    /**
     * Loads the carrier's sliders, choosing the endpoint by whether the user is anonymous.
     */
    override fun apply(
        d: Triple<User, List<MediaCategory>, List<MediaGenre>>,
    ): Any {
        // The Triple order here is user, categories, genres, which differs from
        // ChannelListCombiner.
        val (user, categories, genres) = d
        val carrierId = user.carrier.id
        // Anonymous users get the anonymous cinema sliders and the rest get the corner
        // ones. Both requests use the same platform and carrier id.
        val observable = if (user.isAnonymous) {
            dependencies.cdnSync.getAnonymousCinemaSliders(
                dependencies.deviceSpecProvider.platform,
                carrierId
            )
        } else {
            dependencies.cdnSync.getCornerCinemaSliders(
                dependencies.deviceSpecProvider.platform,
                carrierId
            )
        }
        // Categories and genres are mapped onto the sliders first, so the channel filter sees the
        // mapped sliders.
        return observable
            .map(CategoryGenreSliderMapper(categories, genres))
            .flatMapSingle(SliderChannelFilter(dependencies, channels))
    }
}
