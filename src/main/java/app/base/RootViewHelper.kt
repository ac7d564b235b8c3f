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
        progressManager.a = rootView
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
                // A loading event does nothing here unless d is set. The delayed post waits 1000
                // ms.
                if (progressManager.d) {
                    progressManager.e = true
                    progressManager.c.postDelayed(progressManager.f, 1000L)
                }
            } else {
                progressManager.a()
            }
        }
    }
}
