/*
 * Receives an optional string and opens the external app for the stored event with it; when the
 * startThirdPartyApp section is flagged as sponsored, it also launches the ad activity right
 * after.
 */
package actioneffect

import android.content.Context
import androidx.fragment.app.Fragment
import com.milevo.android.data.model.Event
import com.milevo.tvapp.ad.AdActivity
import app.channels.ChannelScreenActions.SponsoredTarget.SponsoredSectionTarget

class ThirdPartyAppHandler(
    private val presenter: TvActionEffectHandler,
    private val context: Context,
    private val event: Event,
    private val fragment: Fragment
) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        val value = p1
        // Both branches call openExternalApp with the same arguments, and a null p1 is passed
        // through unchanged; only the sponsored branch adds AdActivity.
        if (presenter.featureFlags.isSponsored(SponsoredSectionTarget("startThirdPartyApp"))) {
            presenter.openExternalApp(event, fragment, context, value)
            AdActivity.startAdActivity(
                context,
                sectionTag = "startThirdPartyApp"
            )
        } else {
            presenter.openExternalApp(event, fragment, context, value)
        }
    }
}
