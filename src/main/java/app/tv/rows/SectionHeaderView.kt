/*
 * Shows one EventInfo as a header: title, genre, poster, channel logo, time range, episode or
 * detail text, an availability footer and a row of option buttons. The constructor inflates the
 * layout and collects the views into a HeaderViews holder. showContent is the entry point; it
 * binds at once or through animateContentChange, and records currentEvent. resetContent runs when
 * the base class hides the view. It empties the texts and images, removes the buttons and clears
 * currentEvent, so the next showContent binds without animating.
 */
package app.tv.rows

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import app.addon.ViewUtils
import ui.binding.EventDetailViews
import ui.binding.TrackItemBinding
import app.channels2.EventInfo
import app.core.OptionsPanel
import app.eventinfo.EventInfoBinder
import app.format.ComparisonUtil
import app.guide2.formatTime
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.manager.ChannelManager
import app.recording.actions.RecordingActionProvider
import app.util.animateContentChange
import com.milevo.tvapp.R
import com.milevo.tvapp.image.FadedImageView
import com.milevo.tvapp.view.icon.EventInfoIconWrapper
import contract.StringResolver
import java.text.DateFormat
import java.util.Calendar

@SuppressLint("ViewConstructor")
class SectionHeaderView(
    context: Context,
    private val imageLoader: ImageLoader,
    private val stringProvider: StringResolver,
    private val channelRepository: ChannelManager
) : BaseContentView(context) {
    /**
     * Set by showContent and cleared by resetContent. A non-null value makes the next animated
     * showContent fade the change.
     */
    var currentEvent: EventInfo? = null
    private val binding: HeaderViews
    /**
     * Created in init over the buttons wrapper. showContent passes the actions to it.
     */
    val buttonsHelper:OptionsPanel

    init {
        LayoutInflater.from(context).inflate(R.layout.section_header_view, this)
        // Every view of the layout is required; the first missing one aborts construction
        val availabilityView: TextView = ViewUtils.findChildViewById<TextView>(this, R.id.availability_indicator)
            ?: throw missingViewError(R.id.availability_indicator)
        val channelTv: TextView = ViewUtils.findChildViewById<TextView>(this, R.id.channelInfoTV)
            ?: throw missingViewError(R.id.channelInfoTV)
        val iconView: ImageView = ViewUtils.findChildViewById<ImageView>(this, R.id.channel_logo_iv)
            ?: throw missingViewError(R.id.channel_logo_iv)
        val dateTv: TextView = ViewUtils.findChildViewById<TextView>(this, R.id.dateInfoTV)
            ?: throw missingViewError(R.id.dateInfoTV)
        val mainImageView: FadedImageView = ViewUtils.findChildViewById<FadedImageView>(this, R.id.image_view_section_header)
            ?: throw missingViewError(R.id.image_view_section_header)
        val instructionsTv: TextView = ViewUtils.findChildViewById<TextView>(this, R.id.longPressInfoTV)
            ?: throw missingViewError(R.id.longPressInfoTV)
        val descriptionTextView: TextView = ViewUtils.findChildViewById<TextView>(this, R.id.plotViewPagerTV)
            ?: throw missingViewError(R.id.plotViewPagerTV)
        val buttonContainer: LinearLayout = ViewUtils.findChildViewById<LinearLayout>(this, R.id.section_header_buttons_wrapper)
            ?: throw missingViewError(R.id.section_header_buttons_wrapper)
        val eventInfoWrapper: EventInfoIconWrapper = ViewUtils.findChildViewById<EventInfoIconWrapper>(this, R.id.section_header_event_info_icon_wrapper)
            ?: throw missingViewError(R.id.section_header_event_info_icon_wrapper)
        val heroGuideline: Guideline = ViewUtils.findChildViewById<Guideline>(this, R.id.section_header_vertical_half_guideline)
            ?: throw missingViewError(R.id.section_header_vertical_half_guideline)
        val paddGuideline: Guideline = ViewUtils.findChildViewById<Guideline>(this, R.id.section_header_vertical_left_padding_guideline)
            ?: throw missingViewError(R.id.section_header_vertical_left_padding_guideline)
        val metaContainer: LinearLayout = ViewUtils.findChildViewById<LinearLayout>(this, R.id.section_time_rating)
            ?: throw missingViewError(R.id.section_time_rating)
        val availabilityLayout: View = ViewUtils.findChildViewById<View>(this, R.id.showAvailabilityLayout)
            ?: throw missingViewError(R.id.showAvailabilityLayout)
        // Wraps the availability layout. Its selector and track-name views back upgradePlanBadgeIV
        // and upgradePlanTV.
        val binding = TrackItemBinding.bindAvailabilityView(availabilityLayout)
        val titleTv :TextView= ViewUtils.findChildViewById<TextView>(this, R.id.titleTV)
            ?: throw missingViewError(R.id.titleTV)
        // The holder's names differ from the layout ids. The long-press hint view is
        // descriptionText, the plot view is genreText, and the buttons wrapper is infoLayout.
        this.binding = HeaderViews(
            content = this,
            footerText = availabilityView,
            nameText = channelTv,
            iconView = iconView,
            timeText = dateTv,
            imageView = mainImageView,
            descriptionText = instructionsTv,
            genreText = descriptionTextView,
            infoLayout = buttonContainer,
            iconWrapper = eventInfoWrapper,
            iconWrapperSeparator = paddGuideline,
            detailBinding = binding,
            titleText = titleTv
        )

        buttonsHelper = OptionsPanel(context,buttonContainer)
        mainImageView.setFadingEdgesSides(FadedImageView.FadeSide.LEFT, FadedImageView.FadeSide.BOTTOM)
    }

    /**
     * Reports the resource name of the absent id, so a mismatched layout fails during construction
     * with a readable message.
     */
    private fun missingViewError(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Visibilities are left as they are, because bindEvent sets each of them again. The icon
     * wrapper is hidden here and shown again on the next bind.
     */
    override fun resetContent() {
        currentEvent = null
        binding.apply {
            footerText.text = ""
            genreText.text = ""
            nameText.text = ""
            timeText.text = ""
            titleText.text = ""
            iconView.setImageDrawable(null)
            imageView.setImageDrawable(null)
            infoLayout.removeAllViews()
            iconWrapper.hide()
        }
    }

    fun bindEvent(event: EventInfo) {
        with(binding) {
            with(stringProvider) {
                // On the device named HPA12_8GB, the long-press hint is kept invisible. Elsewhere
                // it is shown with its HTML markup parsed.
                if (Build.DEVICE != "HPA12_8GB") {
                    descriptionText.text = Html.fromHtml(getString(R.string.info_longpress), 0)
                    descriptionText.visibility = View.VISIBLE
                } else
                    descriptionText.visibility = View.INVISIBLE
                // isDescriptionHidden removes the hint whatever the device check above decided.
                if (event.isDescriptionHidden)
                    descriptionText.isVisible = false

                // Only an explicit false takes the locked branch. A locked event hides its title,
                // shows a parental-control message led by a blank line in the genre view, and
                // prefers the channel poster over the event's own.
                if (event.isUnlocked == false) {
                    titleText.visibility = View.GONE
                    genreText.text = buildString {
                        appendLine()
                        append(
                            getString(
                                R.string.control_parental_obtain_more_info
                            )
                        )
                    }
                    val channel = channelRepository.getChannel(event.channelId)
                    descriptionText.visibility = View.INVISIBLE
                    val posterUrl = channel?.posterUrl
                    if (posterUrl != null) {
                        imageLoader.load(ImageRequest(
                            source = ImageSource.UrlSource(posterUrl),
                        ), imageView)
                    }
                    else {
                        // Without a channel poster, the event's own poster is requested at the
                        // Original size.
                        imageLoader.load(ImageRequest(
                            ImageSource.UrlSource(event.posterUrl), null, null, null, null,
                            setOf(ImageRequest.Size2.Original)), imageView
                        )
                    }
                } else {
                    val subTitle = event.subtitle
                    // For example, title "News" with subtitle "Late" gives "News | Late". A null
                    // or empty subtitle leaves the title on its own.
                    titleText.text = when {
                        subTitle.isNullOrEmpty() -> event.title
                        else -> "${event.title} | $subTitle"
                    }
                    titleText.visibility = View.VISIBLE
                    genreText.text = Html.fromHtml(event.genre, 0)
                    // An empty event poster falls back to the channel's poster. If the channel or
                    // its poster is missing, the URL is empty.
                    val imageUrl = event.posterUrl.ifEmpty {
                        val channel = channelRepository.getChannel(event.channelId)
                        channel?.posterUrl.orEmpty()
                    }
                    imageLoader.load(
                        ImageRequest(
                            source = ImageSource.UrlSource(imageUrl)
                        ),
                        imageView
                    )
                }



                // Placeholders skip the availability, time and episode data. Instead they show
                // fullTimeText in the name view and empty the time and footer.
                if (!event.isPlaceholder) {
                    if (event.hasAvailability) {
                        val endTime = event.endDate

                        if (endTime != null) {
                            // The footer date is endDate plus seven days, so an end on the 3rd
                            // shows the 10th. It is formatted in the default locale's date style
                            // and parsed as HTML.
                            footerText.text = HtmlCompat.fromHtml(
                                stringProvider.formatMessage(
                                    R.string.tvup_format_availability_time,
                                    DateFormat.getDateInstance()
                                        .format(Calendar.getInstance().apply {
                                            time = endTime
                                            add(Calendar.DATE, 7)
                                        }.time)
                                ),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                            footerText.isVisible = true
                        } else footerText.isVisible = false
                    } else {
                        footerText.text = ""
                        footerText.isVisible = false
                    }
                    timeText.text = ComparisonUtil.formatDateRange(
                        stringProvider, event.startDate, event.endDate
                    )


                    // The time range is hidden when formatTime gives the same text for start and
                    // end, or when isTimeHidden is set.
                    timeText.isVisible = formatTime(event.startDate) != formatTime(event.endDate) && !event.isTimeHidden

                    // Episode formatting needs both season and episode set and non-zero. For
                    // example, season 2 with episode 0 falls back to detailText.
                    if (event.episodeNumber == null || event.episodeNumber == 0 || event.seasonNumber == null || event.seasonNumber == 0) {

                        nameText.text = event.detailText
                    } else {
                        nameText.text = ComparisonUtil.formatEpisodeInfo(context, event)
                    }
                } else {
                    timeText.text = ""
                    timeText.isVisible = false
                    nameText.text = event.fullTimeText
                    footerText.text = ""
                    footerText.isVisible = false
                }


                // An empty logo URL makes the logo invisible while keeping its space. Otherwise
                // the logo is loaded and shown.
                if (event.logoUrl.isEmpty()) {

                    iconView.visibility = View.INVISIBLE
                } else {

                    imageLoader.load(ImageRequest(
                        source = ImageSource.UrlSource(event.logoUrl)), iconView)
                    iconView.visibility = View.VISIBLE
                }
                // Showing the icon wrapper on each bind undoes the hide in resetContent;
                // EventInfoBinder then fills it below.
                iconWrapper.show()

            }
            EventInfoBinder.bind(event, iconWrapper)
        }
    }

    /**
     * Shows [event] and its colour buttons. A header already showing an event, when [animate] is
     * set, fades the change; otherwise it binds at once. [onShown] runs after the binding.
     */
    fun showContent(
        event: EventInfo,
        actions: List<RecordingActionProvider.EventAction>,
        animate: Boolean,
        onShown: (() -> Unit)?
    ) {
        if (animate && currentEvent != null) {
            animateContentChange(onEnd = null, block = ShowItemsCallback(this, event, actions, onShown))
        } else {
            bindEvent(event)
            buttonsHelper.showOptions(actions)
            onShown?.invoke()
        }
        // currentEvent is set only after binding or starting the animation, so the check above
        // sees the previously shown event.
        currentEvent = event
    }

    /** The header's views, each of the type the layout gives it. */
    private class HeaderViews(
        val content: View,
        val footerText: TextView,
        val nameText: TextView,
        val iconView: ImageView,
        val timeText: TextView,
        val imageView: FadedImageView,
        val descriptionText: TextView,
        val genreText: TextView,
        val infoLayout: LinearLayout,
        val iconWrapper: EventInfoIconWrapper,
        val iconWrapperSeparator: Guideline,
        val detailBinding: TrackItemBinding,
        val titleText: TextView
    )

    /**
     * These expose the availability binding's selector view as the upgrade-plan badge and its
     * track-name view as the upgrade-plan text.
     */
    val upgradePlanBadgeIV: AppCompatImageView
        get() = (binding.detailBinding as TrackItemBinding).selectorView
    val upgradePlanTV: AppCompatTextView
        get() = (binding.detailBinding as TrackItemBinding).trackNameView;

}
