/*
 * Builds and binds the leanback cards for events and settings entries on the TV rows.
 * onCreateViewHolder sizes each EventCard once, using cardStyle. onBindViewHolder then fills the
 * card from an Event: its image, plan colour bar, record icon, time or season label and event id.
 * A SettingsFragment.SettingsItem gets only a title and a drawable. Both branches call the
 * inherited onBindViewHolder before their own view changes, and they read userCapabilities, which
 * comes from EventCardPresenter.
 */
package app.tv.card

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.cards.EventCard
import app.manager.ChannelManager
import app.guide2.formatTime
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.playback.preload.resetImage
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import contract.UserSessionStore
import settings.SettingsFragment

class EventCardPresenter2(
    private val channelManager: ChannelManager,
    private val imageLoader: ImageLoader,
    userCapabilitiesControllerProvider: UserSessionStore,
) : EventCardPresenter(userCapabilitiesControllerProvider) {

    /**
     * Read only in onCreateViewHolder, so a change affects only holders created afterwards; 2
     * selects the focus-selector background with stroke padding.
     */
    var cardStyle = 1
    /**
     * Read on every bind, so a change shows the next time a card is rebound; it only matters when
     * the event's region is supported.
     */
    var showPlanGradient = true

    /**
     * Clears the EventCard so a recycled view does not keep the previous item's content.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        val view = viewHolder?.view as EventCard
        view.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = EventCard(context)
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        val cardWidth = view.context.resources.getDimensionPixelSize(R.dimen.tvup_card_width_default)
        val cardHeight =
            view.context.resources.getDimensionPixelSize(R.dimen.tvup_card_heigth_default)
        val cardBarHeight = view.context.resources.getDimensionPixelSize(R.dimen.poster_card_plan_color_bar_height)
        // The layout height adds the plan colour bar height to the card height, so the image area
        // keeps its default size and the bar sits below it.
        val height = cardHeight + cardBarHeight

        view.layoutParams = ViewGroup.LayoutParams(cardWidth, height)

        if (cardStyle == 2) {
            view.background = ContextCompat.getDrawable(
                view.context,
                R.drawable.selector_focusable_card
            )
            val strokeWidth =
                context.resources.getDimensionPixelSize(R.dimen.tvup_ffn_highlighter_stroke_width)
            // Equal padding on all sides insets the content by the stroke width, leaving the
            // selector background visible as a border around it.
            view.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        }

        return ViewHolder(view)
    }

    /**
     * Items that are neither an Event nor a SettingsItem fall through both branches and leave the
     * view as it was.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        var viewHolderTmp = viewHolder

        if (item is Event) {
            val cardView = viewHolderTmp?.view as EventCard
            val context = cardView.context
            super.onBindViewHolder(viewHolderTmp, item)

            val logoUrl = channelManager.getChannel(item.sourceId)?.logoUrl ?: ""

            val cardImageUrl = item.pictures.background ?: ""
            // The background picture is preferred and the channel logo is the fallback. For
            // example, background "" with logo "L" loads "L", while background "B" with no logo
            // loads "B".
            val contentUrl = cardImageUrl.ifEmpty { logoUrl }

            val imageSource = contentUrl.let { ImageSource.UrlSource(it)}
            // The error drawable is set only when there is no logo URL; with a logo, the logo URL
            // becomes the cacheKey instead.
            val errorResource =
                if (logoUrl.isEmpty()) {
                    R.drawable.card_error_img
                } else null
            val loadingResource = imageLoader.placeholder


            val options = mutableSetOf<ImageRequest.Size2>()
            // A locked channel adds Original next to the Resize to the default card size, so the
            // set can hold both options.
            if (channelManager.isLocked(item.sourceId)) {
                options.add(ImageRequest.Size2.Original)
            }
            val width = context.getResources().getDimensionPixelSize(R.dimen.tvup_card_width_default)
            val height = context.getResources().getDimensionPixelSize(R.dimen.tvup_card_heigth_default)
            options.add(ImageRequest.Size2.Resize(width, height))

            val request = ImageRequest(
                source = imageSource,
                placeholder = loadingResource,
                errorId = errorResource,
                cacheKey = logoUrl.ifEmpty { null },
                transformations = options
            )
            imageLoader.load(request, cardView.imageCard)

            cardView.setTitle(item)
            cardView.progressBar.visibility = View.GONE
            cardView.recIcon.visibility = View.VISIBLE

            // A planColor that Color.parseColor rejects leaves the bar transparent; the gradient
            // overlay is applied either way while showPlanGradient is on.
            if (userCapabilities.isSupportedRegion(item.sourceId)) {
                if(showPlanGradient) {
                    val planColor = userCapabilities.getLocalizedLabel(item.sourceId)
                    var color = Color.TRANSPARENT
                    try {
                        color = Color.parseColor(planColor)
                    } catch (e: Exception) {
                    }
                    cardView.planColorView.setBackgroundColor(color)
                    cardView.planColorView.foreground =
                        ContextCompat.getDrawable(cardView.context, R.drawable.bg_gradient_card_plan_color_bar)

                } else {
                    cardView.planColorView.setBackgroundColor(Color.TRANSPARENT)
                    cardView.planColorView.foreground = null
                }

                cardView.imageCard.resetImage()
            } else {
                cardView.planColorView.setBackgroundColor(Color.TRANSPARENT)
                cardView.planColorView.foreground = null

            }

            // If start-over is allowed without the plan's record feature, the icon is the normal
            // red one. With that feature, it turns grey when canRecord says no. Without
            // start-over, the drawable is removed, but recIcon stays VISIBLE from the earlier
            // step.
            if (userCapabilities.canStartOver(item)) {
                if (userCapabilities.getPlanFeatures().allowRecord) {
                    if ((userCapabilities.canRecord(item))) {
                        cardView.recIcon.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(cardView.context, R.drawable.ic_rec_small),
                            null
                        )
                    } else {
                        cardView.recIcon.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(cardView.context, R.drawable.ic_rec_grey_small),
                            null
                        )
                    }
                } else {
                    cardView.recIcon.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(cardView.context, R.drawable.ic_rec_small),
                        null
                    )
                }
            } else {
                cardView.recIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            // A null seguirViendoSeconds counts as 0. This first chain picks the default hour
            // state, and the chain after it can override that state, because it runs later.
            if ((item.seguirViendoSeconds ?: 0) > 0) {
                cardView.setProgressForWatchLater(item)
            } else if (item.isFastEvent) {
                cardView.progressBar.visibility = View.GONE
            } else if (item.isLive) {
                cardView.hour.visibility = View.VISIBLE
                cardView.setStartAndEndTime(item)
            } else if (item.isUpcoming) {
                cardView.hour.visibility = View.VISIBLE
            } else {
                cardView.hour.visibility = View.GONE
            }
            // Addon, corner and series events hide both the hour and the title even when the chain
            // above showed the hour, for example for a live addon.
            if (item.isAddon || item.isCorner || item.isSeries) {
                cardView.hour.visibility = View.GONE
                cardView.titleWrapper.visibility = View.GONE
            } else {
                if (item.isFastEvent) {
                    cardView.hour.visibility = View.GONE
                } else if (item.isParent) {
                    cardView.titleWrapper.visibility = View.GONE

                    // Season 0 or below hides the label; season 3 shows the format_season text
                    // centred.
                    if (item.season < 1) {
                        cardView.hour.visibility = View.GONE
                    } else {
                        cardView.hour.text = String.format(
                            context.getString(R.string.format_season),
                            item.season
                        )
                        cardView.hour.gravity = Gravity.CENTER
                        cardView.hour.visibility = View.VISIBLE
                    }
                } else if (item.kind == Event.Kind.MediaProduction) {
                    cardView.hour.visibility = View.GONE
                } else if (item.isCpgEvent) {
                    cardView.hour.visibility = View.INVISIBLE
                } else if ((item.seguirViendoSeconds ?: 0) > 0) {
                    cardView.hour.visibility = View.INVISIBLE
                } else if (item.hasEnded) {
                    // Ended events set their id and return here.
                    cardView.setEventId(item.id)
                    return
                } else {
                    // Only events that reach this branch show their begin time formatted with
                    // tvup_format_hour.
                    cardView.hour.text =
                        String.format(
                            context.getString(R.string.tvup_format_hour),
                            formatTime(item.beginTime)
                        )
                    cardView.hour.visibility = View.VISIBLE
                }
            }

            // The hasEnded branch sets the id and returns before reaching this line, so each Event
            // bind sets the id exactly once.
            cardView.setEventId(item.id)
        } else if (item is SettingsFragment.SettingsItem) {
            val view = viewHolderTmp?.view as EventCard
            super.onBindViewHolder(viewHolderTmp, item)

            view.setTitle(item.stringResId)
            view.recIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // Settings cards clear the rec drawable and hide the icon, because the view may be
            // recycled from an event card.
            view.recIcon.visibility = View.GONE

            val imageSource = item.drawableResId.let { ImageSource.DrawableIdSource(it)}

            // An empty transformation set means the drawable is loaded with no resize or Original
            // option.
            val request = ImageRequest(
                source = imageSource,
                transformations = setOf<ImageRequest.Size2>()
            )
            imageLoader.load(request, view.imageCard)
        }
    }
}
