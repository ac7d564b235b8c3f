package app.home3

import com.milevo.android.data.model.AddonDetail

class AddonDetailsLoader constructor(
    val source: HomeSectionsLoader,
    val addonId: String

) : wh.e<Pair<AddonDetail, Boolean>, uh.o_2<*>> {
    override fun apply(t: Pair<AddonDetail, Boolean>): uh.o_2<*> {
        val (addon, isUserAnonymous) = t
        val iso = source.deviceSpecProvider.getCountryCode()
        // Anonymous users go through the anonymous endpoints, and only those calls get emptyList()
        // passed to s.
        val addonDetailSource = if (isUserAnonymous) {
            source.mediaApi.loadAddonDetailAnonymous(addonId, iso).s(
                emptyList()
            )
        } else {
            source.mediaApi.loadAddonDetail(addonId, iso)
        }

        val planSource = if (isUserAnonymous) {
            source.mediaApi.loadAddonPlanAnonymous(addonId, iso).s(
                emptyList()
            )
        } else {
            source.mediaApi.loadAddonPlan(addonId, iso)
        }

        // Anonymous channels come from the CDN list for the addon's plan id, others from the
        // addon's events.
        val planChannelsSource = if (isUserAnonymous) {
            source.cdnSync.getPlanChannels(addon.plan.id).firstOrError()
        } else {
            source.mediaApi.loadAddonEvents(addonId)
        }

        // TV channels only, each paired with its first event by name.
        val planChannelsEventsSource =
            planChannelsSource.n(TvChannelFilter).j(
                ChannelEventsLoader(source)
            ).n(ChannelEventPairs(source))


        return uh.o_2.v(
            addonDetailSource, planSource, planChannelsEventsSource,
            rj.d0_2.A
        )
    }
}
