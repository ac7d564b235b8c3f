package base

import android.app.Activity
import androidx.leanback.app.ProgressBarManager
import androidx.lifecycle.LifecycleOwner
import app.base.RootViewHelper
import viewmodel.CommonViewModel

/** Shows this progress bar over the activity's root view (RootViewHelper.attachRootView). */
fun ProgressBarManager.attachRootView(activity: Activity) = RootViewHelper.attachRootView(this, activity)

/** Shows and hides this progress bar as the view model loads (RootViewHelper.observeVisibility). */
fun <T : CommonViewModel> ProgressBarManager.observeVisibility(lifecycleOwner: LifecycleOwner, viewModel: T) =
    RootViewHelper.observeVisibility(this, lifecycleOwner, viewModel)
