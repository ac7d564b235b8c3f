/*
 * Turns a user into the addon's detail paired with whether that user is anonymous, for use as an
 * Rx flatMap step once the current user is known; the endpoint is chosen per user.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.User

class AddonDetailFetcher(
    private val homeSectionsLoader: HomeSectionsLoader,
    private val addonId: String
) :
    Function<User, Single<Pair<AddonDetail, Boolean>>> {
    override fun apply(user: User): Single<Pair<AddonDetail, Boolean>> =
        when {
            // Anonymous users read getAddonDetail and all others loadAddonInfo, and both results
            // go through the same map.
            user.isAnonymous ->
                homeSectionsLoader.mediaRepository.getAddonDetail(addonId)
            else ->
                homeSectionsLoader.mediaRepository.loadAddonInfo(addonId)
        }.map(AddonDetailWithSubscriptionMapper(user))
}
