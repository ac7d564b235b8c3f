/*
 * Holds a weak reference to the last started activity without keeping it alive; stopping that
 * activity clears it, while stopping any other activity leaves it.
 */
package app.connectivity

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityTracker : ActivityCallbacks() {

    private var currentActivityRef: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? = currentActivityRef?.get()

    final override fun onActivityStarted(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    final override fun onActivityStopped(activity: Activity) {
        if (this.getCurrentActivity() == activity) {
            currentActivityRef?.clear()
        }
    }
}
