package app.ui.focus

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import app.cards.EventCard
import app.tv.rows.EventRow
import com.milevo.android.data.model.PresentationType
import com.milevo.tvapp.R
import androidx.leanback.widget.OnItemViewSelectedListener
import logging.Logger2

/**
 * Only the (Context, Logger2) constructor exists, so this view is created in code and not inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
class FixedFocusHighlighter(context: Context, private val logger: Logger2) : FrameLayout(context) {

    companion object {
        const val DEFAULT_OFFSET: Int = 0
    }

    private val topOffset: Int
    private val fixedFocusTopMargin: Int
    private val extraSearchOffset: Int

    private var itemViewHolder: Presenter.ViewHolder? = null
    private var row: Row? = null
    private var highlightPending: Boolean = false
    private var focusListener: OnItemViewSelectedListener? = null
    private var highlightEnabled: Boolean = true
    var fixedMargin: Int? = null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.ffn_bg_border)

        val topPadding = resources.getDimensionPixelSize(R.dimen.lb_browse_padding_top)
        val vSpacing = resources.getDimensionPixelOffset(R.dimen.lb_browse_item_vertical_spacing)
        // The row top is the browse padding minus the item spacing, plus 2 px. For example, 40 -
        // 10 + 2 = 32.
        topOffset = topPadding - vSpacing + 2

        fixedFocusTopMargin = resources.getDimensionPixelOffset(R.dimen.similars_fixed_focus_top_margin)
        extraSearchOffset=resources.getDimensionPixelSize(R.dimen.lb_browse_item_extra_search_card_offset)
    }


    /**
     * Re-enables highlighting and shows the frame. With highlightImmediate set, it redraws at the
     * stored item and row when both are present.
     */
    fun start(highlightImmediate: Boolean) {
        logger.log2("FixedFocusNavigationHighlighter", "start(highlightImmediate: $highlightImmediate)")
        highlightEnabled = true

        if (highlightImmediate && itemViewHolder != null && row != null) {
            highlight(itemViewHolder!!.view, row!!)
        }

        visibility = View.VISIBLE
    }

    fun stop() {
        logger.log2("FixedFocusNavigationHighlighter", "stop()")
        highlightEnabled = false
        // INVISIBLE rather than GONE, so the view keeps its place in layout.
        visibility = View.INVISIBLE
    }

    /**
     * Sizes this frame from the content view's measured size, so it must run after that view has
     * been laid out.
     */
    fun highlight(view: View, row: Row) {
        logger.log2("FixedFocusNavigationHighlighter", "highlight($view, $row) highlight = $highlightEnabled")

        if (!highlightEnabled) {
            return
        }
        val eventRow = row as? EventRow
        // Channel rows frame the whole card with rounded corners. Other event rows frame only the
        // cardIV child. Non-event rows frame the whole view.
        val contentView = if (eventRow != null) {
            when (eventRow.presentationType == PresentationType.Channel) {
                true -> {
                    setBackgroundResource(R.drawable.ffn_bg_border_with_radius)
                    view
                }
                false -> {
                    setBackgroundResource(R.drawable.ffn_bg_border)
                    view.requireViewById<View>(R.id.cardIV)
                }
            }
        } else view


        //extra offset in case of search rows.
        val extraOffset= if(eventRow?.presentationType == PresentationType.Card && fixedMargin!=null) {
            extraSearchOffset
        } else {
            0
        }
        val lp = LayoutParams(
            contentView.measuredWidth,
            contentView.measuredHeight)
            .apply {
                // Horizontal position follows the card's left edge in its parent.
                leftMargin = view.left
                // When fixedMargin is set, it replaces the computed top. extraOffset is added in
                // both cases.
                topMargin = (if (fixedMargin != null) {
                    fixedMargin!!
                } else {
                    // Long-clickable event rows use the similars top margin. All other rows use
                    // the browse-derived offset.
                    val rowOffset = if (eventRow?.isLongClickable == true) {
                        fixedFocusTopMargin
                    } else {
                        topOffset
                    }
                    // For an EventCard, the plan color bar height is added to the row offset.
                    if (view is EventCard) rowOffset + this@FixedFocusHighlighter.resources.getDimensionPixelOffset(R.dimen.poster_card_plan_color_bar_height) else rowOffset
                }) + extraOffset

            }

        // Assigning layoutParams requests a new layout with this size and these margins.
        layoutParams = lp
    }

    /**
     * Listens to the host's row selections (once per highlighter); the listener adds this frame to
     * the host's container on the first selection.
     */
    fun attach(host: FixedFocusHost) {
        if (focusListener == null) focusListener = OnItemViewSelectedListener { itemVH, _, _, newRow ->
            onRowSelected(host, itemVH, newRow)
        }.also { host.onRowFocused(it) }
    }

    /**
     * A null row stops highlighting and marks it pending, so the next row can restart it. Added to
     * the container, the frame moves only when the row changes; not yet added, it is added and
     * highlights once the item view is laid out. The row is stored last, as the checks compare
     * against the previous one.
     */
    fun onRowSelected(host: FixedFocusHost, itemVH: Presenter.ViewHolder?, newRow: Row?) {
        if (newRow == null) {
            stop()
            highlightPending = true
            row = null
            return
        }
        itemVH ?: return
        itemViewHolder = itemVH
        if (highlightPending && row != newRow && !highlightEnabled) {
            highlightPending = false
            start(false)
        }
        if (host.getContainer().indexOfChild(this) != -1) {
            logger.log2("FixedFocusNavigationHighlighter", "onItemViewSelectedListener.isAdded()")
            if (row != newRow) highlight(itemVH.view, newRow)
        } else {
            logger.log2("FixedFocusNavigationHighlighter", "!onItemViewSelectedListener.isAdded() addView()")
            (parent as? android.view.ViewGroup)?.removeView(this) // still in a container the page had before
            host.getContainer().addView(this)
            itemVH.view.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(itemVH, this, newRow))
        }
        row = newRow
    }

    /** Stops highlighting and takes this frame out of the host's container. */
    fun detach(host: FixedFocusHost) {
        stop()
        (parent as? android.view.ViewGroup)?.removeView(this) // the container may be gone with the view
    }

    /**
     * A host provides the container ViewGroup and also receives row focus callbacks.
     */
    interface FixedFocusHost : FocusChangeListener {
        fun getContainer(): ViewGroup
    }

}
