/*
 * Styles standard dial rows. Each bound row gets a fresh DialFocusListener. Its dial, name and
 * logo are drawn at half alpha when the session capabilities do not enable the row's channel id.
 */
package app.dial2

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import app.locale.UserControllerHolder
import com.milevo.android.data.model.ChannelListItem
import com.milevo.tvapp.R

class DefaultDialPresenter(
    userPlanCapabilitiesControllerProvider: UserControllerHolder,
    imageLoader: ImageLoader
) : DialPresenter(imageLoader) {
    /**
     * Taken once when the presenter is built and reused for every row it binds.
     */
    val capabilities =
        userPlanCapabilitiesControllerProvider.getSessionData()
    /**
     * Both typefaces are created once per presenter rather than once per row.
     */
    val thinTypeface =
        Typeface.create("sans-serif-thin", Typeface.NORMAL)
    val regularTypeface =
        Typeface.create("sans-serif", Typeface.NORMAL)

    override fun getLayoutResId(): Int {
        return R.layout.dial_item_default
    }

    override fun bindViews(
        view: View,
        dialTV: TextView,
        channelNameTV: TextView,
        channelLogoIV: ImageView,
        item: ChannelListItem
    ) {
        // Setting the listener replaces whatever listener a recycled row view held from an earlier
        // bind.
        view.onFocusChangeListener = DialFocusListener(channelNameTV, dialTV, this)
        // The row alpha set later in DialPresenter multiplies with these, so a hidden row whose
        // channel is not enabled shows at 0.5 × 0.5 = 0.25.
        val alpha = if (capabilities.isFeatureEnabled(item.channel.id)) 1.0f else 0.5f
        dialTV.alpha = alpha
        channelNameTV.alpha = alpha
        channelLogoIV.alpha = alpha
    }
}
