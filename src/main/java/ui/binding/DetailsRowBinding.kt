/*
 * Binds the event details row's views by id once, when the binding is built, so callers reach them
 * as typed properties. bind wraps a root view, and each property is looked up through find. find
 * searches the root's tree and throws with the id's resource name when a view is absent, so a
 * layout missing any of these views fails inside bind rather than later. The availability block is
 * a nested binding that looks up its two views inside its own LinearLayout.
 */
package ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.ViewPager
import app.details.PageIndicator
import com.milevo.tvapp.R
import com.milevo.tvapp.view.icon.EventInfoIconWrapper

/**
 * The views of the event details row (layout_details_row) by id, as a view binding names them.
 */
class DetailsRowBinding private constructor(val root: View) {
    /** layout_show_availability's views: the plan's badge and availability text. */
    class ShowAvailabilityLayout(val root: LinearLayout) {
        val availabilityTV: AppCompatTextView = find(root, R.id.availabilityTV)
        val badgeIV: AppCompatImageView = find(root, R.id.badgeIV)
    }

    val backgroundIV: ImageView = find(root, R.id.backgroundIV)
    val posterIV: ImageView = find(root, R.id.posterIV)
    val sourceLogoIV: ImageView = find(root, R.id.sourceLogoIV)
    val titleTV: TextView = find(root, R.id.titleTV)
    val channelInfoTV: TextView = find(root, R.id.channelInfoTV)
    val dateInfoTV: TextView = find(root, R.id.dateInfoTV)
    val eventInfoIconWrapper: EventInfoIconWrapper = find(root, R.id.eventInfoIconWrapper)
    val availabilityIndicator: TextView = find(root, R.id.availabilityIndicator)
    val arrowLeftIV: ImageView = find(root, R.id.arrowLeftIV)
    val plotViewPagerTV: ViewPager = find(root, R.id.plotViewPagerTV)
    val arrowRightTV: ImageView = find(root, R.id.arrowRightTV)
    val plotViewPagerIndicator: PageIndicator = find(root, R.id.plotViewPagerIndicator)
    val originalTitleTV: TextView = find(root, R.id.originalTitleTV)
    val directorsTV: TextView = find(root, R.id.directorsTV)
    val actorsTV: TextView = find(root, R.id.actorsTV)
    val producersTV: TextView = find(root, R.id.producersTV)
    val writerTV: TextView = find(root, R.id.writerTV)
    /**
     * The view with this id must be a LinearLayout. Its badge and text are then searched only
     * within it, not across the whole row.
     */
    val showAvailabilityLayout = ShowAvailabilityLayout(find(root, R.id.showAvailabilityLayout))
    val buttonsWrapperLL: LinearLayoutCompat = find(root, R.id.buttonsWrapperLL)
    val infoLongPressTV: TextView = find(root, R.id.infoLongPressTV)
    val pressOpenAppTV: TextView = find(root, R.id.pressOpenAppTV)

    companion object {
        @JvmStatic
        fun bind(root: View) = DetailsRowBinding(root)

        // T comes from the declared type of the property being initialised. A view of another
        // class therefore fails with a ClassCastException while the binding is built.
        private fun <T : View> find(root: View, id: Int): T = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
