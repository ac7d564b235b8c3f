/*
 * Fills a leanback details row for one event, with its titles, images, dates, credits and a paged
 * synopsis. createRowViewHolder inflates the layout, stores the binding in a single shared field
 * and hands the availability views and the buttons container to UpperPlanManager. onBindViewHolder
 * reads that field rather than the holder it is given, so it writes into the row view that was
 * created most recently. The synopsis is split into pages by an inner PagerAdapter that measures
 * the text width, and the arrows are shown only when there is more than one page.
 */
package app.details

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.viewpager.widget.PagerAdapter
import app.channels2.EventInfo
import app.eventinfo.EventInfoBinder
import app.image.ImageLoader
import app.image.ImageRequest
import app.playback.preload.toPlainText
import app.tv.rows.UpperPlanManager
import app.ui.button.ActionsButton
import app.ui.button.DetailsButton
import app.ui.button.PlayButton
import app.ui.button.RecordingButton
import com.milevo.tvapp.R
import app.addon.EventDetailsFragment
import contract.StringResolver
import contract.UserProvider
import logging.Logger
import app.format.ComparisonUtil
import ui.binding.DetailsRowBinding
import app.manager.ChannelManager
import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Presenter for the event details row.
 */
class EventDetailsPresenter(
    private val imageLoader: ImageLoader,
    private val stringProvider: StringResolver,
    private val upperPlanManager: UpperPlanManager,
    private val channelManager: ChannelManager,
    private val userProvider: UserProvider,
    private val logger: Logger
) : RowPresenter() {

    init {
        // A null header presenter means the row is drawn without a header view.
        headerPresenter = null
    }

    public override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.layout_details_row, parent, false)

        // Each new row view replaces this field, and onBindViewHolder writes into whatever it
        // holds at that time.
        binding = DetailsRowBinding.bind(root)

        DetailsButton(parent.context)
        PlayButton(parent.context)
        ActionsButton(parent.context)
        RecordingButton(parent.context)

        binding.showAvailabilityLayout.root.orientation = LinearLayoutCompat.VERTICAL
        val textView = binding.showAvailabilityLayout.availabilityTV
        // The new params copy the existing width and height, so the only change is a top margin of
        // spacing_small.
        val layoutParams = LinearLayoutCompat.LayoutParams(textView.layoutParams)
        layoutParams.setMargins(0, textView.resources.getDimensionPixelSize(R.dimen.spacing_small), 0, 0)
        textView.layoutParams = layoutParams
        // These views are handed over here so that UpperPlanManager already holds this row's views
        // when onBindViewHolder later calls showPlan.
        upperPlanManager.availabilityText = binding.showAvailabilityLayout.availabilityTV
        upperPlanManager.badgeView = binding.showAvailabilityLayout.badgeIV
        upperPlanManager.buttonsContainer = binding.buttonsWrapperLL

        return RowPresenter.ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?, payloads: MutableList<Any>?) {
        logger.log("DetailsRowPresenter", "onBindViewHolder($viewHolder, $payloads)")
        // The unchecked cast throws if the row item is of any other type; after it, item is
        // smart-cast to EventDetailsRow.
        item as EventDetailsFragment.EventDetailsRow
        val eventDetailsSource = item.eventDetailsHeader.contentHeader
        binding.infoLongPressTV.text = Html.fromHtml(stringProvider.getString(R.string.info_longpress), Html.FROM_HTML_MODE_LEGACY)
        binding.pressOpenAppTV.text = Html.fromHtml(stringProvider.getString(R.string.info_open_app), Html.FROM_HTML_MODE_LEGACY)

        val detailedEvent = eventDetailsSource.detailedEventWithSimilars.media
        val minimalSourceInfo = eventDetailsSource.minimalSourceInfo
        val hasIcons = item.eventDetailsHeader.optionsButtons.isNotEmpty()
        val eventInfo = EventInfo.from(detailedEvent, minimalSourceInfo)

        EventInfoBinder.bind(eventInfo, binding.eventInfoIconWrapper)

        // The hint uses INVISIBLE rather than GONE, so it keeps its space in the layout even when
        // it is hidden.
        binding.infoLongPressTV.visibility = if (hasIcons || detailedEvent.isFastEvent) View.VISIBLE else View.INVISIBLE
        binding.pressOpenAppTV.visibility = if (detailedEvent.isCpgEvent) View.VISIBLE else View.GONE

        // An empty event poster falls back to the channel's poster. If the channel is unknown, an
        // empty URL is passed to the loader.
        val posterUrl = eventInfo.posterUrl.ifEmpty { channelManager.getChannel(eventInfo.channelId)?.posterUrl ?: "" }
        imageLoader.load(ImageRequest.Factory.fromUrl(posterUrl), binding.backgroundIV)

        val thumbnailUrl = eventInfo.thumbnailUrl.ifEmpty { channelManager.getChannel(eventInfo.channelId)?.thumbnailUrl ?: "" }
        imageLoader.load(ImageRequest.Factory.fromUrl(thumbnailUrl), binding.posterIV)

        imageLoader.load(ImageRequest.Factory.fromUrl(eventInfo.sourceLogoUrl), binding.sourceLogoIV)

        val sourceId = detailedEvent.sourceId

        // Adult channels hidden by the parental filter show a message instead
        val shouldNavigateToChannel = if (minimalSourceInfo?.parentalControl == true) {
            // Navigation is blocked only when all three hold: the source has parental control, the
            // user filters adult channels, and ChannelManager returns no channel for sourceId. For
            // example, filtering on with the channel found still shows the plan.
            val userSettings = userProvider.getUser().parental
            val isUserFilteringAdultChannels = userSettings?.filterAdultChannels ?: false
            !(isUserFilteringAdultChannels && channelManager.getChannel(sourceId) == null)
        } else true

        if (shouldNavigateToChannel) {
            upperPlanManager.showPlan(binding.root.context, detailedEvent, UpperPlanManager.Mode.Default)
        } else {
            Toast.makeText(binding.root.context, R.string.adult_channels_disabled_message, Toast.LENGTH_SHORT).show()
        }

        // Init viewpager
        val context = binding.root.context
        // Clipping keeps each synopsis page inside the pager's bounds.
        binding.plotViewPagerTV.clipChildren = true
        binding.plotViewPagerTV.clipToOutline = true
        val widthTypedValue = TypedValue()
        context.resources.getValue(R.dimen.detail_row_plot_view_pager_width, widthTypedValue, true)
        // The adapter treats this number as dp and converts it to pixels with dpToPx.
        val plotWidth = widthTypedValue.float
        val adapter = DescriptionPagerAdapter(context, detailedEvent.displaySynopsis.toPlainText(), plotWidth)
        if (adapter.pageCount > 1) setArrowsHidden(false) else setArrowsHidden(true)
        binding.plotViewPagerTV.adapter = adapter
        // The indicator is attached to the pager and also watches the adapter for data changes.
        binding.plotViewPagerIndicator.setViewPager(binding.plotViewPagerTV)
        binding.plotViewPagerTV.adapter?.let { viewPagerAdapter -> viewPagerAdapter.registerDataSetObserver(binding.plotViewPagerIndicator.dataSetObserver) }

        // An event with an episode title shows "Title | EpisodeTitle"; otherwise it shows the
        // title alone.
        val episodeText =
            if (detailedEvent.episodeTitle.isNullOrEmpty()) detailedEvent.title
            else "${detailedEvent.title} | ${detailedEvent.episodeTitle}"
        binding.titleTV.text = episodeText
        // The episode format is used only when the season and the episode are both non-zero. A
        // season of 2 with episode 0 falls back to the event info.
        val channelInfo = if (detailedEvent.episode != 0 && detailedEvent.season != 0) {
            ComparisonUtil.formatEpisodeInfo(binding.root.context, detailedEvent)
        } else {
            ComparisonUtil.formatEventInfo(detailedEvent)
        }
        binding.channelInfoTV.text = channelInfo

        // Availability ends 7 days after the event
        if (detailedEvent.isCatchupAvailable) {
            // The end time plus 7 calendar days is formatted in the default locale's date style.
            // For example, an end on day 28 of a 30-day month shows day 5 of the next month. A
            // null end time leaves the indicator as it was.
            detailedEvent.endTime?.let { endTime ->
                val availabilityDate = DateFormat.getDateInstance()
                val cal = Calendar.getInstance()
                cal.time = endTime
                cal.add(Calendar.DATE, 7)
                val formattedDate = availabilityDate.format(cal.time)
                binding.availabilityIndicator.text = stringProvider.formatMessage(R.string.tvup_format_availability_time, formattedDate).toPlainText()
                binding.availabilityIndicator.visibility = View.VISIBLE
            }
        }

        binding.dateInfoTV.text = when {
            // CPG and FAST events get no time range, so the text is null.
            detailedEvent.isCpgEvent || detailedEvent.isFastEvent -> null
            else -> ComparisonUtil.formatTimeRange(stringProvider, detailedEvent.beginTime, detailedEvent.endTime)
        }
        // With no date text, the icon wrapper loses its start margin so the icons sit where the
        // date would have been.
        if (binding.dateInfoTV.text.isNullOrEmpty()) {
            val iconLayoutParams = binding.eventInfoIconWrapper.layoutParams as ConstraintLayout.LayoutParams
            iconLayoutParams.setMarginStart(0)
        }

        setDetailText(binding.originalTitleTV, R.string.f_t_original, detailedEvent.originalTitle)
        // joinToString separates names with ", ". A null list becomes an empty string, which
        // setDetailText hides.
        setDetailText(binding.directorsTV, R.string.f_direc, detailedEvent.directors?.joinToString() ?: "")
        setDetailText(binding.actorsTV, R.string.f_actor, detailedEvent.actors?.joinToString() ?: "")
        setDetailText(binding.producersTV, R.string.f_produc, detailedEvent.producers?.joinToString() ?: "")
        setDetailText(binding.writerTV, R.string.f_guion, detailedEvent.writers?.joinToString() ?: "")
    }

    /**
     * Set the details if available
     */
    private fun setDetailText(view: TextView, detailResId: Int, value: String?) {
        if (value.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            val reference = stringProvider.getString(detailResId)
            // A label "X" with the value "A, B" renders as a bold "X" followed by ": A, B".
            val formattedString = String.format("<b>%s</b>: %s", reference, value)
            view.text = Html.fromHtml(formattedString, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun setArrowsHidden(hideArrows: Boolean) {
        val visibility = if (hideArrows) View.GONE else View.VISIBLE
        binding.apply {
            arrowLeftIV.visibility = visibility
            arrowRightTV.visibility = visibility
        }
    }

    /**
     * Splits the synopsis into pages once, at construction, and serves each page as its own
     * TextView. pageCount always equals getCount().
     */
    private inner class DescriptionPagerAdapter(val context: Context, plot: String, private val pageWidth: Float) : PagerAdapter() {
        /**
         * The size is in sp and is converted to pixels with the display metrics for each
         * measurement.
         */
        private val textSize = 15f // sp
        private val pages: List<String>
        private val maxLines: Int = 5
        val pageCount: Int

        init {
            // Newlines are removed without being replaced by a space, so the words on either side
            // of a break join up. The text is then split on single spaces, so runs of spaces
            // produce empty words.
            val plotStringUnbroken = plot.replace("\n", "")
            val plotWords = plotStringUnbroken.split(" ")
            val accumulatedPlots: MutableList<String> = ArrayList()
            val builder = StringBuilder()
            for (index in plotWords.indices) {
                val word = plotWords[index]
                val builderText = builder.toString()
                val bounds = Rect()
                val paint = Paint()
                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    textSize,
                    context.resources.displayMetrics
                )
                paint.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
                // Only the text already collected is measured, before the current word is added.
                // At 2000px against a 500px page, 2000/500 = 4.0 < 5, so the word is appended. At
                // 2600px the ratio is 5.2, so the page is closed and the word starts the next
                // page. A page can therefore run one word past the limit.
                paint.getTextBounds(builderText, 0, builderText.length, bounds)
                val computedLines = bounds.width().toDouble() / ComparisonUtil.dpToPx(pageWidth, context)
                if (computedLines < maxLines) {
                    // The vararg append adds the word and then a space, so every page ends with a
                    // trailing space.
                    builder.append(word, " ")
                    // The last word flushes the current page in both branches. An empty plot
                    // splits into [""], which yields a single page " ", so the arrows stay hidden.
                    if (index == plotWords.size - 1) {
                        accumulatedPlots.add(builder.toString())
                    }
                } else {
                    accumulatedPlots.add(builder.toString())
                    builder.clear()
                    builder.append(word, " ")
                    if (index == plotWords.size - 1) {
                        accumulatedPlots.add(builder.toString())
                    }
                }
            }
            pages = accumulatedPlots.toList()
            pageCount = pages.size
        }

        override fun getCount() = pages.size

        /**
         * Each page gets a new TextView capped at maxLines, and the view itself is returned as the
         * page key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val textView = TextView(context)
            textView.setTextAppearance(R.style.TvText_Normal_Light)
            textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            textView.text = pages[position]
            textView.maxLines = maxLines
            container.addView(textView)
            return textView
        }

        /**
         * The identity check works because instantiateItem returns the view itself as the key.
         */
        override fun isViewFromObject(view: View, item: Any) = item === view

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // This removes the same view that instantiateItem added for this position.
            container.removeView(item as TextView)
        }
    }

    private lateinit var binding: DetailsRowBinding
}
