/*
 * Takes an addon and an anonymous-user flag and builds one Single that loads the addon's details,
 * its plans, and its TV channels paired with their events. The flag picks the anonymous or
 * signed-in endpoint for each of the three loads.
 */
package app.home3

import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.AddonDetail

class AddonDetailsLoader constructor(
    val source: HomeSectionsLoader,
    val addonId: String

) : Function<Pair<AddonDetail, Boolean>, Single<*>> {
    override fun apply(t: Pair<AddonDetail, Boolean>): Single<*> {
        val (addon, isUserAnonymous) = t
        val iso = source.deviceSpecProvider.getCountryCode()
        // For anonymous users a failed detail or plan load becomes an empty list, so the zip can
        // still emit. Signed-in failures are passed on.
        val addonDetailSource = if (isUserAnonymous) {
            source.mediaApi.loadAddonDetailAnonymous(addonId, iso).onErrorReturnItem(
                emptyList()
            )
        } else {
            source.mediaApi.loadAddonDetail(addonId, iso)
        }

        val planSource = if (isUserAnonymous) {
            source.mediaApi.loadAddonPlanAnonymous(addonId, iso).onErrorReturnItem(
                emptyList()
            )
        } else {
            source.mediaApi.loadAddonPlan(addonId, iso)
        }

        // Anonymous users read channels from cdnSync by the addon's plan id; other users load them
        // through mediaApi by addon id.
        val planChannelsSource = if (isUserAnonymous) {
            source.cdnSync.getPlanChannels(addon.plan.id).firstOrError()
        } else {
            source.mediaApi.loadAddonEvents(addonId)
        }

        // Channels are cut to TV only, their events are fetched, and each channel is then paired
        // with an event.
        val planChannelsEventsSource =
            planChannelsSource.map(TvChannelFilter).flatMap(
                ChannelEventsLoader(source)
            ).map(ChannelEventPairs(source))


        // The zip emits a Triple only after all three loads succeed; any error that is not
        // replaced ends it.
        return Singles.zip(
            addonDetailSource, planSource, planChannelsEventsSource
        )
    }
}
