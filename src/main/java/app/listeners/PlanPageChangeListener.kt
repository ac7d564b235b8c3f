/*
 * Records the selected plan page on the fragment and, when paging backwards, moves focus onto the
 * focused plan's primary view.
 */
package app.listeners

import androidx.viewpager.widget.ViewPager
import app.binding.SubscriptionPlansBinding
import com.milevo.app.iap.PlanView
import com.milevo.app.iap.UpgradeSubscriptionFragment

class PlanPageChangeListener(
    val fragment: UpgradeSubscriptionFragment,
    val binding: SubscriptionPlansBinding
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        val previousPosition = fragment.selectedPosition
        // When paging backwards, move focus to the focused plan's primary view if it is shown
        if (position < previousPosition) {
            val focused = (binding.secondaryView as ViewPager).focusedChild
            val currentView = focused as? PlanView
            // 0 is View.VISIBLE; when the primary view is hidden or the focused child is not a
            // PlanView, focus stays where it is.
            if (currentView != null && currentView.binding.primaryView.visibility == 0) {
                currentView.binding.primaryView.requestFocus()
            }
        }
        fragment.selectedPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
