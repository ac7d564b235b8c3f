/*
 * Expects a Pair of a user and a list of app ids. It picks two media queries by whether the user
 * is anonymous. It zips the sliders with the row items, sliders first.
 */
package app.epg

import io.reactivex.rxjava3.kotlin.Singles

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.model.User

class SliderRowsLoader(
    val loader: app.epg.UserMediaAppRepositories,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val pair = t as Pair<*, *>
        val user = pair.first as User
        @Suppress("UNCHECKED_CAST") val appIdList = pair.second as List<String>

        val sliders =
            if (user.isAnonymous) {
                // Anonymous and signed-in users both send the carrier id here; only the repository
                // method differs.
                loader.mediaRepository.loadSlidersByIds(user.carrier.id, appIdList)
            } else {
                loader.mediaRepository.loadSlidersByIdList(user.carrier.id, appIdList)
            }

        val items =
            if (user.isAnonymous) {
                // Only this branch keys on the plan id rather than the carrier id, so anonymous
                // rows follow the user's plan.
                loader.mediaRepository.loadItemsRows(user.plan.id, appIdList)
            } else {
                loader.mediaRepository.getListRows(user.carrier.id, appIdList)
            }

        // The pair comes out with sliders first and items second, and callers must read it in that
        // order.
        return Singles.zip(sliders, items)
    }
}
