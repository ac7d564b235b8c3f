/*
 * Reacts to the headers panel of a BrowseSupportFragment opening and closing. When the headers
 * start to open, the hamburger view is hidden through animateVisibility; when they start to close,
 * the search orb is hidden. Once the panel is open, the menu reloads, a refresh is scheduled and
 * the orb fades in. Once it is closed, backgrounds load, the hamburger shows again and the
 * subscription is cancelled.
 */
package app.home.menu

import android.view.View
import androidx.leanback.app.BrowseSupportFragment
import app.addon.ViewBindings.fade as animateVisibility
import com.milevo.tvapp.view.home.menu.BackgroundsStateHandler
import com.milevo.tvapp.view.home.menu.EmptyStateHandler
import com.milevo.tvapp.view.home.menu.ErrorStateHandler
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import com.milevo.tvapp.view.leanback.TvTitleView
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class HomeMenuSelectionListener(
        private val fragment: HomeMenuFragment
) : BrowseSupportFragment.BrowseTransitionListener() {

    override fun onHeadersTransitionStart(withHeaders: Boolean) {

        if (withHeaders) {
            animateVisibility(fragment.menuHamburger, false)
        } else {
            (fragment.titleView as? TvTitleView)?.setSearchOrbVisibility(false)
        }
    }

    override fun onHeadersTransitionStop(withHeaders: Boolean) {
        // hidden is true while the headers are closed, and it is updated only once a transition
        // has stopped.
        fragment.hidden = !withHeaders

        if (withHeaders) {
            val viewModel = fragment.homeMenuViewModel
            viewModel.loadMenu()
            fragment.scheduleRefresh()
            (fragment.titleView as? TvTitleView)?.apply {
                // The orb fades in only when the title view's isAnonymous is false and the orb is
                // not already visible, so opening the headers again does not restart the fade.
                if (!isAnonymous && searchOrb.visibility != View.VISIBLE) {
                    searchOrb.visibility = View.VISIBLE
                    // The orb becomes visible at zero alpha, then reaches full opacity over 200 ms
                    // after a 100 ms delay.
                    searchOrb.alpha = 0f
                    searchOrb.animate()
                            .alpha(1f)
                            .setDuration(200)
                            .setStartDelay(100)
                            .start()
                }
            }
        } else {
            val viewModel = fragment.homeMenuViewModel
            // The subscription goes into the view model's disposables, with one handler for an
            // error, one for completion and one for each backgrounds item.
            viewModel.addDisposable(
                    viewModel.loadBackgrounds().subscribeBy(
                            ErrorStateHandler(viewModel),
                            EmptyStateHandler(viewModel),
                            BackgroundsStateHandler(viewModel))
            )
            animateVisibility(fragment.menuHamburger, true)
            fragment.cancelSubscription()
            (fragment.titleView as? TvTitleView)?.setSearchOrbVisibility(false)
        }
    }
}
