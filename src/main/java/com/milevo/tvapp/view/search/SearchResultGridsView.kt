package com.milevo.tvapp.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridView
import app.addon.ViewUtils
import app.search.ChannelRowSelectedListener
import app.tv.card.EventCardPresenter
import com.milevo.android.data.model.AdvancedSearchResult
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.createFakeEvent
import com.milevo.tvapp.R

/**
 * The search screen's result grids, one per [Section]: the apps, the channels (each with its
 * event) and the events found. Focus, clicks and long clicks on a result go to [actionsListener].
 */
class SearchResultGridsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The result grids, in the order they are shown. */
    enum class Section { Apps, Channels, Events }

    /** What the screen does with the results. */
    interface ActionsListener {
        /** A result got the focus (an Event, or a ChannelCardWithEvent). */
        fun onItemFocused(item: Any?)

        /** A result was chosen. */
        fun onEventClicked(event: Event, section: Section)

        /** The actions of a result were asked for (long click). */
        fun onEventFocused(event: Event, section: Section)

        /** A search answer is shown with this many results in all. */
        fun onResultsShown(count: Int)
    }

    /** The views of search_result_grids_view. */
    class Views(root: View) {
        @JvmField val scrollView: ScrollView = ViewUtils.findChildViewById(root, R.id.searchResultsScroll)
        @JvmField val appsTitle: TextView = ViewUtils.findChildViewById(root, R.id.appsTitleTV)
        @JvmField val appsGridContainer: VerticalGridView = ViewUtils.findChildViewById(root, R.id.appsGridContainer)
        @JvmField val channelsTitle: TextView = ViewUtils.findChildViewById(root, R.id.channelsTitleTV)
        @JvmField val channelsGridContainer: VerticalGridView = ViewUtils.findChildViewById(root, R.id.channelsGridContainer)
        @JvmField val eventsTitle: TextView = ViewUtils.findChildViewById(root, R.id.eventsTitleTV)
        @JvmField val eventsGridContainer: VerticalGridView = ViewUtils.findChildViewById(root, R.id.eventsGridContainer)
    }

    @JvmField
    val binding: Views = Views(LayoutInflater.from(context).inflate(R.layout.search_result_grids_view, this, true))

    @JvmField
    var actionsListener: ActionsListener? = null

    /** The result view that had the focus last, with its section; null before any. */
    @JvmField
    var lastFocusedItemView: Pair<View, Section>? = null

    /** Opens the actions menu of a result (the screen's event actions); set by setData. */
    internal var eventActionsMenu: ((Event, View) -> Unit)? = null

    /** The channel of a channel result's code; set by setData. */
    internal var channelByCode: ((String) -> Channel?)? = null
    internal var appsAdapter: ArrayObjectAdapter? = null
    internal var channelsAdapter: ArrayObjectAdapter? = null
    internal var eventsAdapter: ArrayObjectAdapter? = null

    /** The channel results' presenter; each answer gives it the selection listener of its items. */
    internal var channelsPresenter: EventCardPresenter? = null

    fun setActionsListener(listener: ActionsListener) {
        actionsListener = listener
    }

    internal fun setUpGrid(
        grid: VerticalGridView,
        presenter: EventCardPresenter,
        section: Section,
        longClickListener: app.tv.card.EventClickListener
    ): ArrayObjectAdapter {
        presenter.longClickListener = longClickListener
        presenter.clickListener = OnItemViewClickedListener { _, item, _, _ ->
            val event = when (item) {
                is Event -> item
                is ChannelCardWithEvent -> item.event
                else -> null
            }
            if (event != null) actionsListener?.onEventClicked(event, section)
        }
        val adapter = ArrayObjectAdapter(presenter)
        grid.setNumColumns(GRID_COLUMNS)
        grid.adapter = ItemBridgeAdapter(adapter)
        return adapter
    }

    /** Shows a search answer: each group in its grid under its title; an empty group is hidden. */
    fun setResult(result: AdvancedSearchResult) {
        val apps = result.apps?.items.orEmpty()
        val channels = result.channels?.items.orEmpty().mapNotNull { item ->
            item.channelCode?.let { channelByCode?.invoke(it) }?.let { ChannelCardWithEvent(it, it.createFakeEvent()) }
        }
        val events = result.shows?.items.orEmpty()
        show(binding.appsTitle, binding.appsGridContainer, appsAdapter, result.apps?.title, apps)
        show(binding.channelsTitle, binding.channelsGridContainer, channelsAdapter, result.channels?.title, channels)
        channelsPresenter?.focusListener = ChannelRowSelectedListener(this, channels, result.channels?.title.orEmpty())
        show(binding.eventsTitle, binding.eventsGridContainer, eventsAdapter, result.shows?.title, events)
        lastFocusedItemView = null
        actionsListener?.onResultsShown(apps.size + channels.size + events.size)
    }

    private fun show(title: TextView, grid: VerticalGridView, adapter: ArrayObjectAdapter?, text: String?, items: List<Any>) {
        adapter?.setItems(items, null)
        title.text = text.orEmpty()
        title.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        grid.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Empties the three grids. */
    fun clearResults() {
        setResult(AdvancedSearchResult(null, null, null))
    }

    /** The first result view on screen (apps, then channels, then events); null when none. */
    fun firstResultView(): View? =
        listOf(binding.appsGridContainer, binding.channelsGridContainer, binding.eventsGridContainer)
            .firstOrNull { it.visibility == View.VISIBLE && it.childCount > 0 }?.getChildAt(0)

    /** Opens the actions menu of a result. */
    fun showEventActions(event: Event, view: View) {
        eventActionsMenu?.invoke(event, view)
    }

    /**
     * Scrolls the grids so that the section holding [view] is in sight from its title on; [title]
     * is that section's title when the caller knows it.
     */
    fun scrollToSection(title: String, view: View) {
        val grid = listOf(binding.appsGridContainer, binding.channelsGridContainer, binding.eventsGridContainer)
            .firstOrNull { it.findContainingItemView(view) != null } ?: return
        val titleView = when (grid) {
            binding.appsGridContainer -> binding.appsTitle
            binding.channelsGridContainer -> binding.channelsTitle
            else -> binding.eventsTitle
        }
        binding.scrollView.smoothScrollTo(0, if (titleView.visibility == View.VISIBLE) titleView.top else grid.top)
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        private const val GRID_COLUMNS = 5
    }
}
