/*
 * Loads the carrier's sliders and welcome sliders for a user and zips them into one pair. The
 * slider endpoint is chosen by whether the user is anonymous.
 */
package app.epg

import io.reactivex.rxjava3.kotlin.Singles

import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function
internal class TvSlidersLoader(
    private val dependencies: SliderChannelMatcher,
) : Function<User, Any> {


        override fun apply(user: User): Any {
            // Anonymous users use loadSliders and the rest use loadSlidersFor. Both are
            // keyed by the carrier id.
            val slidersSource = if (user.isAnonymous) {
                dependencies.mediaRepository.loadSliders(user.carrier.id)
            } else {
                dependencies.mediaRepository.loadSlidersFor(user.carrier.id)
            }

            val carrierId = user.carrier.id
            // prepare() is called before the welcome request is built, and that request always
            // names the same platform string.
            dependencies.platformProvider.prepare()
            // A failed welcome request yields an empty list, so it cannot fail the zip. A failing
            // slider source still fails it.
            val welcomeSliders = dependencies.mediaRepository.loadWelcomeSliders(
                carrierId,
                "ANDROIDTV",
                user.isAnonymous
            )
                .onErrorReturnItem(emptyList())

            return Singles.zip(
                slidersSource,
                welcomeSliders
            )
        }

    
}
