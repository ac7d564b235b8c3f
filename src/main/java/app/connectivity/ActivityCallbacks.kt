/*
 * Gives every activity lifecycle callback an empty body, so subclasses override only what they
 * need; created, save-state and destroyed are final, so subclasses cannot react to them.
 */
package app.connectivity

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {}

    final override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {}

    final override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {}

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    final override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}
}
