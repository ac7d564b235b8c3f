/*
 * Maps adapter items to row presenters: a details row goes to a presenter the caller must assign,
 * and an event row goes to one shared similars presenter. The similars presenter swaps the default
 * row view for a vertical container holding an inflated horizontal grid whose focused card lines
 * up with the details left guide. Its header presenter leaves no space under the header baseline.
 */
package app.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.addon.EventDetailsFragment
import app.analytics2.AnalyticsTracker
import app.connectivity.ActivityTracker
import app.ui.row.RowBinding
import app.image.ImageLoader
import app.locale.UserControllerHolder
import app.network2.ClientInfo
import app.playback.preload.ScreenController
import app.tv.rows.EventRow
import app.manager.ChannelManager
import com.milevo.tvapp.R
import contract.StringResolver
import contract.UserProvider
import logging.Logger2

/**
 * Selects the details row presenter for event details rows and the similars row presenter for event rows.
 */
class RowPresenterSelector(
    val imageLoader: ImageLoader,
    val favoritesManager: StringResolver,
    val userProvider: UserProvider,
    val deviceSpecProvider: ClientInfo,
    val userCapabilitiesControllerProvider: UserControllerHolder,
    val analyticsManager: AnalyticsTracker,
    val channelManager: ChannelManager,
    val playbackManager: ScreenController,
    val foregroundActivityListener: ActivityTracker,
    val logger: Logger2) :
    PresenterSelector() {
    /**
     * Must be assigned before the first details row is looked up; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detailsRowPresenter: EventDetailsPresenter
    /**
     * Created with the selector, so every event row shares this one presenter.
     */
    val similarsRowPresenter = SimilarsRowPresenter()

    /**
     * Any other item, null included, throws IllegalArgumentException instead of falling back to a
     * default presenter.
     */
    override fun getPresenter(item: Any?): Presenter {
        return when (item) {
            is EventDetailsFragment.EventDetailsRow -> detailsRowPresenter
            is EventRow -> similarsRowPresenter
            else -> throw IllegalArgumentException("Invalid item \u00b7 $item")
        }
    }

    class SimilarsRowPresenter : GridRowPresenter() {

        init {
            headerPresenter = SimilarsHeaderPresenter()
        }

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val context = parent.context
            val rowGridContainer = RowGridContainer(context)
            return ListRowPresenter.ViewHolder(rowGridContainer, rowGridContainer.gridView, this)
        }

        class SimilarsHeaderPresenter : RowHeaderPresenter(R.layout.tvup_similars_row_header) {
            override fun getSpaceUnderBaseline(viewHolder: RowHeaderPresenter.ViewHolder): Int {
                return 0
            }
        }

        class RowGridContainer(context: Context) : LinearLayout(context) {
            val gridView: HorizontalGridView

            init {
                val details_left_guide =
                    context.resources.getDimensionPixelSize(R.dimen.details_left_guide)

                // Keeps the row at least one default card tall, even when it has few or no items.
                minimumHeight = context.resources.getDimensionPixelSize(R.dimen.tvup_card_heigth_default)

                val binding = RowBinding.inflate(LayoutInflater.from(context), this)
                // Throws ClassCastException if the inflated rowContent is not a
                // HorizontalGridView.
                gridView = binding.rowContent as HorizontalGridView
                gridView.apply {
                    windowAlignment = 0
                    windowAlignmentOffsetPercent = 0.0f
                    // With a zero offset percent, the focus anchor sits exactly details_left_guide
                    // pixels from the grid's start; a 48 px guide puts the focused card at 48 px.
                    windowAlignmentOffset = details_left_guide
                    // -1 disables percent-based item alignment, so the card's start edge, not its
                    // middle, meets that anchor.
                    itemAlignmentOffsetPercent = -1.0f
                }
                orientation = VERTICAL
                // The container takes focus only when none of its descendants take it, so focus
                // goes to the cards.
                descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
        }
    }
}
