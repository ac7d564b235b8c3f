package cmp

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import callback.ValueCallback
import dispatch.IndexedAction
import dispatch2.TaskRunnable
import preferences.ConsentPreferences
import results.StartActivityContract
import app.status.StatusViewModel

/**
 * Orchestrates the Consent Management Platform (CMP) consent flow.
 *
 * On construction, obtains a [StatusViewModel] scoped to the owner activity,
 * registers an [ActivityResultLauncher] for the CMP activity, and observes the
 * view model's states. The [ConsentStateHandler] decides whether to launch the
 * CMP activity or report "no update needed".
 *
 * @property consentCallback Receives `true` when the CMP activity is launched,
 *   `false` otherwise.
 */
class CmpController(context: Context) {
    val context: Context
    val viewModel: StatusViewModel
    val preferences: ConsentPreferences
    val recordVisit: Boolean
    val expiryThresholdSeconds: Int
    var repromptIntervalSeconds: Int
    var useShortInterval: Boolean
    var consentCallback: ValueCallback<Boolean>? = null

    /** Launcher that starts the CMP activity. */
    lateinit var cmpLauncher: ActivityResultLauncher<Intent>

    /** Whether to force the consent dialog to open even if consent is recent. */
    var forceOpen: Boolean = false

    init {
        this@CmpController.context = context

        // The context must be a ComponentActivity, or this cast throws ClassCastException.
        val activity = context as ComponentActivity
        // The view model is scoped to the activity's store, so others using that store share the
        // same instance.
        viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[StatusViewModel::class.java]
        this.preferences = ConsentPreferences(context)
        recordVisit = true
        // 33,696,000 seconds is 390 days.
        expiryThresholdSeconds = 33696000
        repromptIntervalSeconds = 3600
        useShortInterval = true
        // AndroidX requires registration before the activity is STARTED, so the controller must be
        // built early in the activity's lifecycle.
        cmpLauncher = activity.registerForActivityResult(StartActivityContract(), IndexedAction(this, 16))
        // The observers follow the activity's lifecycle and are removed when it is destroyed.
        viewModel.connectionState.observe(activity, CallbackObserver(ConsentStateHandler(this)))
        viewModel.epgState.observe(activity, CallbackObserver(CmpRefreshHandler(this)))
        // Building a controller always starts an unforced check straight away.
        refreshConsent(false)
    }

    /**
     * Sets the force flag and starts a background task on the view model
     * with the app's package name.
     *
     * @param forceOpen Whether to force the consent dialog regardless of last consent time.
     */
    fun refreshConsent(forceOpen: Boolean?) {
        // A null argument is treated as not forced.
        this.forceOpen = forceOpen ?: false
        Thread(TaskRunnable(viewModel, context.packageName, 22)).start()
    }

    /**
     * Adapts a plain Kotlin function to the LiveData Observer interface.
     */
    private class CallbackObserver<T>(
        private val callback: (T) -> Unit
    ) : Observer<T> {
        override fun onChanged(value: T) {
            callback(value)
        }
    }
}
