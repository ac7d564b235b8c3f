/*
 * Builds a channels-pack description from an add-on for the parental control handler's check, then
 * maps the outcome back onto the add-on.
 */
package app.epg.actions

import app.channels2.ChannelsPackInfo
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

// Runs the parental check for the add-on's channel pack and pairs the add-on with the outcome.
class AddonLoadMapper(private val viewModel: EventActionsViewModel) : Function<AddonDetail, SingleSource<Pair<AddonDetail, Boolean>>> {
    /**
     * The pack is tagged Event.Kind.Addon, keeps only the logo colour among corner logos, and
     * passes null for two fields.
     */
    override fun apply(addonDetail: AddonDetail): SingleSource<Pair<AddonDetail, Boolean>> = viewModel.parentalControlHandler.checkChannelsPack(ChannelsPackInfo(addonDetail.id, addonDetail.title, addonDetail.description, Event.Kind.Addon, addonDetail.planId, Event.Pictures(addonDetail.images.background, addonDetail.images.poster, addonDetail.images.photo), Event.CornerLogos(null, addonDetail.logoColor, null), addonDetail.offerClaim, null, null, addonDetail.plan.subscription, addonDetail.parentalControl)).map(AddonAllowedMapper(addonDetail))
}
