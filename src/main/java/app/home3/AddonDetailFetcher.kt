package app.home3

import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.User

class AddonDetailFetcher(
    private val homeSectionsLoader: HomeSectionsLoader,
    private val addonId: String
) :
    wh.e<User, uh.o_2<Pair<AddonDetail, Boolean>>> {
    /**
     * The same user picks the loader and sets the flag, so the flag matches the branch taken.
     */
    override fun apply(user: User): uh.o_2<Pair<AddonDetail, Boolean>> =
        when {
            user.hasActivePlan() ->
                homeSectionsLoader.mediaRepository.loadAddonDetail(addonId)
            else ->
                homeSectionsLoader.mediaRepository.loadAddonInfo(addonId)
        }.n(AddonDetailWithSubscriptionMapper(user))
}
