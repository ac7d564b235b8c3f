package app.base

import android.app.Activity
import android.view.ViewGroup
import androidx.leanback.app.ProgressBarManager
import androidx.lifecycle.LifecycleOwner
import viewmodel.CommonViewModel
import viewmodel.observeEvent

/**
 * Helper for attaching progress managers to activities.
 */
object RootViewHelper {

    /**
     * Attaches the progress manager to the activity's root view.
     */
    fun attachRootView(progressManager: ProgressBarManager, activity: Activity) {
        val decor = activity.window.decorView
        // The decor view's root is cast to ViewGroup. A root of any other type throws
        // ClassCastException.
        val rootView = decor.rootView as ViewGroup
        progressManager.setRootView(rootView)
    }

    /**
     * Observes loading events from the provided CommonViewModel.
     */
    fun <T : CommonViewModel> observeVisibility(
        progressManager: ProgressBarManager,
        lifecycleOwner: LifecycleOwner,
        viewModel: T
    ) {
        viewModel.loadingEvent.observeEvent(lifecycleOwner) { loadingEvent ->
            if (loadingEvent) {
                // show() does nothing while the progress bar is disabled; it appears after the
                // manager's initial delay.
                progressManager.show()
            } else {
                progressManager.hide()
            }
        }
    }
}
