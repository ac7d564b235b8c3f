/*
 * Renders a channel pack header with a logo, title, offer or price line, description and a fading
 * background image. The init block inflates the layout and caches its views in PackViews, which
 * bindPack then fills from a ChannelsPackInfo. resetContent clears the texts, images and packData
 * so the view can be reused. The subtitle is chosen in order: for a free pack, the offer claim or
 * a default message with the channel count; for a paid pack, prices built from the subscription
 * periodicity, falling back to the offer claim and then to no text.
 */
package app.tv.rows

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import com.milevo.android.data.model.UserPlan
import com.milevo.tvapp.R
import com.milevo.tvapp.image.FadedImageView
import app.channels2.ChannelsPackInfo
import contract.StringResolver

@SuppressLint("ViewConstructor")
class ChannelPackHeaderView(
        context: Context,
        private val imageLoader: ImageLoader,
        private val stringProvider: StringResolver
) : BaseContentView(context) {

    var packData: ChannelsPackInfo? = null

    private val views: PackViews

    init {
        LayoutInflater.from(context).inflate(R.layout.section_channels_pack_header_view, this)

        // findViews must run after the inflate, because requireViewById throws when the layout
        // lacks an ID.
        views = findViews()
    }

    private fun findViews(): PackViews {
        return PackViews.bind(this).apply {
            // The background image fades only on its left and bottom edges.
            imageView.setFadingEdgesSides(
                    FadedImageView.FadeSide.LEFT,
                    FadedImageView.FadeSide.BOTTOM
            )
        }
    }

    override fun resetContent() {
        packData = null
        views.logoView.setImageDrawable(null)
        views.timeText.text = ""
        views.subtitleText.text = ""
        views.titleText.text = ""
        views.imageView.setImageDrawable(null)
    }


    fun bindPack(packInfo: ChannelsPackInfo) = with(views) {

        (packInfo.logos?.logoColor)?.let { logoPath ->
            val screenData = ImageRequest(
                source = ImageSource.UrlSource(logoPath),
                transformations = emptySet()
            )

            imageLoader.load(
                screenData, logoView
            )
            // The logo shows only when logoColor is non-null; INVISIBLE keeps the logo's layout
            // space so the other views do not shift.
            logoView.visibility = View.VISIBLE

        } ?: run {
            logoView.visibility = View.INVISIBLE
        }

        // timeText holds the pack's title, following the PackViews mapping.
        timeText.text = packInfo.title

        // Prices and the description appear only when norvaRenAllowShowContent is exactly true.
        // A null or false value shows the parental-control text instead.
        if (packInfo.norvaRenAllowShowContent == true) {
            // The free branch applies only when isFree is exactly true; null counts as paid.
            subtitleText.text = if (packInfo.isFree == true) {
                if (packInfo.offerClaim.isNullOrEmpty()) {
                    // A missing or empty offer claim is replaced by the default message, formatted
                    // with the channel count when it is known.
                    stringProvider.formatMessage(
                            R.string.addon_free_offer_claim_default_message,
                            packInfo.numberOfChannels?.toString() ?: ""
                    )
                } else {
                    packInfo.offerClaim
                }
            } else {
                // Example: Mensual at 9.99 and Anual at 99 give the for_only text, a newline, then
                // "9.99 € / <month> | 99 € / <year>". Entries without an amount are dropped. A
                // missing subscription or periodicity falls back to offerClaim.
                packInfo.subscription?.availablePeriodicity?.let { periodicity ->
                    stringProvider.getString(R.string.for_only) + "\n" + periodicity
                        .map {( key, detail) ->
                        val separator = when (key) {
                            UserPlan.Subscription.PeriodicityKey.Mensual -> stringProvider.getString(
                                    R.string.month
                            )

                            UserPlan.Subscription.PeriodicityKey.Anual -> stringProvider.getString(
                                    R.string.year
                            )
                        }
                        detail.amount?.let { price ->
                            "$price € / $separator"
                        }
                    }
                        .filterNotNull()
                        .joinToString(" | ")
                } ?: packInfo.offerClaim ?: ""
            }
            // A null description leaves the title text empty.
            titleText.text = packInfo.description
        } else {
            subtitleText.text = ""
            titleText.text = stringProvider.getString(R.string.control_parental_obtain_more_info)
        }

        // When there is no background path, the image view is left as it was.
        packInfo.moviePictures?.background?.let { imagePath ->
            val screenData = ImageRequest(
                source = ImageSource.UrlSource(imagePath),
                transformations = emptySet()
            )

            imageLoader.load(
                screenData, imageView
            )
        }
    }

    /**
     * The pack header's views: timeText holds the pack's title, subtitleText the offer or prices,
     * titleText the description.
     */
    private class PackViews(
        val logoView: ImageView,
        val timeText: TextView,
        val subtitleText: TextView,
        val titleText: TextView,
        val imageView: FadedImageView
    ) {
        companion object {
            /**
             * The arguments follow the constructor order, so the header title ID fills timeText,
             * the offer ID fills subtitleText and the description ID fills titleText.
             */
            fun bind(view: View) = PackViews(
                view.requireViewById(R.id.pack_header_logo),
                view.requireViewById(R.id.pack_header_title),
                view.requireViewById(R.id.pack_header_offer),
                view.requireViewById(R.id.pack_header_description),
                view.requireViewById(R.id.pack_header_image)
            )
        }
    }
}
