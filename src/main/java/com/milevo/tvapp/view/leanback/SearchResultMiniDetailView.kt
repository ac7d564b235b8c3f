/*
 * Shows a detail header for one search result event: title, plot, date range, availability note,
 * episode or channel text, image, info icons and an options button row. The constructor inflates a
 * fixed layout, looks up every required view, and keeps both direct fields and a HeaderViews
 * holder, which the upgrade-plan getters read. Callers must set imageLoader and stringProvider
 * before bind, which fills the views from an EventInfo. clear empties the text, images and buttons
 * between results.
 */
package com.milevo.tvapp.view.leanback

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.channels2.EventInfo
import app.core.OptionsPanel
import app.format.formatDateRange
import app.format.ComparisonUtil
import app.guide2.formatTime
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.eventinfo.EventInfoBinder
import com.milevo.tvapp.R
import com.milevo.tvapp.view.icon.EventInfoIconWrapper
import contract.StringResolver
import ui.binding.TrackItemBinding
import java.text.DateFormat
import java.util.Calendar
import java.util.LinkedHashSet

class SearchResultMiniDetailView(context: Context, attrs: AttributeSet) :
        ConstraintLayout(context, attrs) {

    /**
     * Used by bind only when the event has a non-empty image URL; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader

    /**
     * Read by bind for the parental message, the availability text and the date range, so it must
     * be assigned before the first bind.
     */
    lateinit var stringProvider: StringResolver

    /**
     * Both upgrade-plan getters reach into the availability binding made in init; clear uses them
     * to blank the label and the badge.
     */
    fun getUpgradePlanTV(): AppCompatTextView =
            (binding.showAvailabilityLayout as TrackItemBinding).trackNameView

    fun getUpgradePlanBadgeIV(): AppCompatImageView =
            (binding.showAvailabilityLayout as TrackItemBinding).selectorView

    private val binding: HeaderViews
    private val plot: TextView
    private val dateInfo: TextView
    private val availabilityIndicator: TextView
    private val buttonsWrapper: LinearLayout
    private val eventInfoIconWrapper: EventInfoIconWrapper
    private val channelInfo: TextView
    private val channelLogo: ImageView
    private val title: TextView
    val buttonsPresenter: OptionsPanel
    /**
     * Settable from outside; clear resets it to null.
     */
    var currentItem: EventInfo? = null

    init {
        // Inflated without attaching, then added with addView so the layout root becomes a child
        // of this view.
        val root = LayoutInflater.from(context)
                .inflate(R.layout.section_search_result_header_view, this, false) as View
        addView(root)




        // Each lookup in this block throws NullPointerException naming the missing resource, so a
        // layout without one of these ids fails at construction rather than later in bind.
        val availabilityIndicatorView = root.findViewById<TextView>(R.id.availabilityIndicatorTV)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.availabilityIndicatorTV))

        val channelInfoView = root.findViewById<TextView>(R.id.channelInfoTV)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.channelInfoTV))

        val channelLogoView = root.findViewById<ImageView>(R.id.channel_logo_iv)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.channel_logo_iv))

        val dateInfoView = root.findViewById<TextView>(R.id.dateInfoTV)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.dateInfoTV))

        val plotView = root.findViewById<TextView>(R.id.plotViewPagerTV)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.plotViewPagerTV))

        val buttonsWrapperView = root.findViewById<LinearLayout>(R.id.section_header_buttons_wrapper)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.section_header_buttons_wrapper))

        val eventInfoIconWrapperView = root.findViewById<EventInfoIconWrapper>(R.id.section_header_event_info_icon_wrapper)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.section_header_event_info_icon_wrapper))

        // The half guideline and the time-rating row must exist for construction to succeed,
        // though of the guidelines only the left-padding one is kept in HeaderViews.
        val halfGuideline = root.findViewById<Guideline>(R.id.section_header_vertical_half_guideline)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.section_header_vertical_half_guideline))

        val leftPaddingGuideline = root.findViewById<Guideline>(R.id.section_header_vertical_left_padding_guideline)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.section_header_vertical_left_padding_guideline))

        val timeRatingLayout = root.findViewById<LinearLayout>(R.id.section_time_rating)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.section_time_rating))

        val showAvailabilityView = root.findViewById<View>(R.id.showAvailabilityLayout)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.showAvailabilityLayout))

        val availabilityBinding = TrackItemBinding.bindAvailabilityView(showAvailabilityView);

        val titleView = root.findViewById<TextView>(R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.titleTV))

        binding = HeaderViews(
                availabilityIndicatorView,
                channelInfoView,
                channelLogoView,
                dateInfoView,
                plotView,
                buttonsWrapperView,
                eventInfoIconWrapperView,
                leftPaddingGuideline,
                availabilityBinding,
                titleView
        )

        buttonsWrapper = buttonsWrapperView

        channelLogo = channelLogoView
        eventInfoIconWrapper = eventInfoIconWrapperView
        channelInfo = channelInfoView
        title = titleView
        availabilityIndicator = availabilityIndicatorView
        dateInfo = dateInfoView
        plot = plotView

        // The options panel works on the same row that clear empties with removeAllViews.
        buttonsPresenter = OptionsPanel(context, buttonsWrapper)
    }

    /**
     * Visibility of the title, date, availability and logo views is not restored here; the next
     * bind sets each of them again.
     */
    fun clear() {
        currentItem = null
        title.text = ""
        plot.text = ""
        dateInfo.text = ""
        channelInfo.text = ""
        availabilityIndicator.text = ""
        channelLogo.setImageDrawable(null)
        getUpgradePlanTV().setText("")
        getUpgradePlanBadgeIV().setImageDrawable(null)
        buttonsWrapper.removeAllViews()
        eventInfoIconWrapper.hide()
    }

    /**
     * Title and plot are set first from the event, then set again or replaced by the parental
     * check below, so that check decides what is finally shown.
     */
    fun bind(eventInfo: EventInfo) {
        val subtitle: String? = eventInfo.subtitle
        title.setText(
                if (subtitle == null || subtitle.isEmpty()) {
                    eventInfo.title
                } else {
                    eventInfo.title + " | " + subtitle
                })
        plot.setText(Html.fromHtml(eventInfo.description.orEmpty(), 0))

        // A null isParentalAllowed counts as allowed; only an explicit false hides the title.
        val isParentalAllowed: Boolean = eventInfo.isParentalAllowed != false
        if (isParentalAllowed) {
            val subtitle: String? = eventInfo.subtitle
            title.setText(
                    if (subtitle == null || subtitle.isEmpty()) {
                        eventInfo.title
                    } else {
                        eventInfo.title + " | " + subtitle
                    })
            title.visibility = View.VISIBLE
            plot.setText(Html.fromHtml(eventInfo.description.orEmpty(), 0))
        } else {
            title.visibility = View.GONE
            // For a blocked event the plot shows a leading blank line and then the
            // parental-control message, instead of the description.
            plot.setText("\n" + stringProvider.getString(R.string.control_parental_obtain_more_info))
        }

        // Special events skip the availability, date range and episode text and show
        // specialChannelText instead.
        if (!eventInfo.isSpecial) {
            if (eventInfo.hasAvailability) {
                val availabilityDate = eventInfo.endDate
                if (availabilityDate != null) {
                    // The availability date shown is the end date plus seven calendar days, in the
                    // default locale's date style. Calendar.add carries over month and year ends,
                    // so an end date three days before a month ends gives the fourth day of the
                    // next month.
                    val dateFormat = DateFormat.getDateInstance()
                    val calendar = Calendar.getInstance()
                    calendar.time = availabilityDate
                    calendar.add(Calendar.DATE, 7)
                    val formattedDate = dateFormat.format(calendar.time)
                    availabilityIndicator.text = Html.fromHtml(
                            stringProvider.formatMessage(
                                    R.string.tvup_format_availability_time,
                                    formattedDate
                            ),
                            0
                    )
                    availabilityIndicator.visibility = View.VISIBLE
                } else {
                    availabilityIndicator.visibility = View.GONE
                }
            } else {
                availabilityIndicator.text = ""
                availabilityIndicator.visibility = View.GONE
            }

            dateInfo.text = formatDateRange(stringProvider, eventInfo.startDate, eventInfo.endDate)
            // Hidden when start and end format to the same time or the event hides its time.
            dateInfo.visibility =
                    if (formatTime(eventInfo.startDate) != formatTime(eventInfo.endDate) && !eventInfo.isTimeHidden) View.VISIBLE else View.GONE

            // ratingCode holds the season number and audioCode the episode number.
            val ratingCode = eventInfo.seasonNumber
            val audioCode = eventInfo.episodeNumber
            // The season and episode text needs both numbers non-null and non-zero. Otherwise the
            // channel info text is used.
            if (ratingCode != null && ratingCode != 0 && audioCode != null && audioCode != 0) {
                channelInfo.text = ComparisonUtil.formatEpisodeInfo(context, eventInfo)
            } else {
                channelInfo.text = eventInfo.channelInfoText()
            }
        } else {
            dateInfo.text = ""
            dateInfo.visibility = View.GONE
            channelInfo.text = eventInfo.specialChannelText
            availabilityIndicator.text = ""
            availabilityIndicator.visibility = View.GONE
        }

        // An empty URL makes the logo INVISIBLE, which keeps its layout space and leaves any
        // earlier drawable in place.
        if (eventInfo.imageUrl.isEmpty()) {
            channelLogo.visibility = View.INVISIBLE
        } else {
            // The request carries only the URL source; its other arguments are null and an empty
            // set.
            imageLoader.load(
                    ImageRequest(
                            ImageSource.UrlSource(eventInfo.imageUrl),
                            null,
                            null,
                            null,
                            null,
                            LinkedHashSet()
                    ),
                    channelLogo
            )
            channelLogo.visibility = View.VISIBLE
        }

        // Shown again because clear hides it, then filled from the event.
        eventInfoIconWrapper.show()
        EventInfoBinder.bind(eventInfo, eventInfoIconWrapper)


    }

    /** The header's views, in the order init finds them. */
    private class HeaderViews(
        val availabilityIndicatorTV: TextView,
        val channelInfoTV: TextView,
        val channelLogoIV: ImageView,
        val dateInfoTV: TextView,
        val plotViewPagerTV: TextView,
        val buttonsWrapper: LinearLayout,
        val eventInfoIconWrapper: EventInfoIconWrapper,
        val leftPaddingGuideline: Guideline,
        val showAvailabilityLayout: TrackItemBinding,
        val titleTV: TextView
    )
}
