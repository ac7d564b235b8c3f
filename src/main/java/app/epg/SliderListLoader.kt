package app.epg

import io.reactivex.rxjava3.kotlin.Singles

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import com.milevo.android.data.model.ChannelListItem

/**
 * Expects a slider group String and hands the user-derived stream and that group's sliders to
 * Singles.zip.
 */
class SliderListLoader(
    val repositories: SliderRepositories,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val obs1 =
            repositories.userRepository.getCurrentUser().flatMap(CurrentUserChannelsLoader(repositories))
                .flatMap { UserEventsLoader(repositories).apply(it) as Single<List<ChannelListItem>> }
                .map(ChannelNameMapper)

        // A non-String input throws ClassCastException here.
        val ob2 = repositories.mediaRepository.loadSlidersByGroup((t as String))

        return Singles.zip(obs1, ob2)
    }
}
