/*
 * Shows one channel logo card for each ChannelCardWithEvent, sized from fixed channel card
 * dimensions. Binding first calls EventCardPresenter with the same item, which installs the click,
 * long-click and focus handlers. This class then loads the logo and tags the card with the current
 * event's id. cardStyle is read only in onCreateViewHolder, so it affects only cards created after
 * it is set.
 */
package app.tv.card

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.cards.ChannelCard
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.tvapp.R
import androidx.core.content.ContextCompat
import contract.UserSessionStore

class ChannelCardPresenter(
    private val imageLoader: ImageLoader,
    userCapabilitiesControllerProvider: UserSessionStore
) : EventCardPresenter(userCapabilitiesControllerProvider) {

    /**
     * CARD_STYLE_FFN adds a focus selector background and equal padding on all four sides. Any
     * other value keeps the plain card.
     */
    var cardStyle: Int = CARD_STYLE_DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val cardView = ChannelCard(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            val width =
                context.resources.getDimensionPixelSize(R.dimen.channel_card_view_width)
            val height =
                context.resources.getDimensionPixelSize(R.dimen.channel_card_view_height)
            // Replaces any layout params the card had with a fresh ViewGroup.LayoutParams of the
            // fixed channel size.
            layoutParams =
                ViewGroup.LayoutParams(width, height)
            if (cardStyle == CARD_STYLE_FFN) {
                background = ContextCompat.getDrawable(context, R.drawable.selector_focusable_channel)
                val padding = context.resources.getDimensionPixelSize(R.dimen.tvup_ffn_highlighter_stroke_width)
                setPadding(padding, padding, padding, padding)
            }
        }
        return Presenter.ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val channel = item as ChannelCardWithEvent
        val cardView: ChannelCard = viewHolder?.view as ChannelCard
        // Runs after both casts, so a wrong item or view type fails before any listener is
        // installed.
        super.onBindViewHolder(viewHolder, item)

        imageLoader.load(
            ImageRequest(
                source = ImageSource.UrlSource(
                    channel.channel.logoUrl
                        ?: channel.channel.thumbnailUrl ?: ""
                )
            ),
            cardView.imageCard
        )
        cardView.setEventId(channel.event.id)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}

    companion object {
        // Values for cardStyle.
        const val CARD_STYLE_DEFAULT = 1
        const val CARD_STYLE_FFN = 2
    }
}
