package cmp

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import callback.ValueCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.network.LoadStatus
import app.network.Tls12SocketFactory
import com.google.gson.JsonParser
import preferences.ConsentPreferences
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import javax.net.ssl.HttpsURLConnection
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
        // The CMP screen's result carries nothing the app reads.
        cmpLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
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
        Thread { checkAppListed(context.packageName) }.start()
    }

    /**
     * Asks the CMP whether this app is one it lists (the MD5 of [packageName] in its "apps"):
     * SUCCESS if so; ERROR if not, or on any failure.
     */
    private fun checkAppListed(packageName: String) {
        // LOADING is posted before any network work so observers see progress until
        // SUCCESS or ERROR replaces it.
        viewModel.epgState.postValue(LoadStatus.LOADING)
        try {
            // The Referer header carries the package name as given, while the response is
            // matched against its MD5 hex digest.
            val response = cmpGet("https://cmp.sibbo.net/v2.2/wl/apps/apps.json", packageName)
            if (response != null) {
                // A missing "apps" key, a non-array value or an element that is not a string
                // lands in the catch and reports ERROR.
                val md5 = MessageDigest.getInstance("MD5").digest(packageName.toByteArray(Charsets.UTF_8))
                // Padded to 32 hex digits: BigInteger drops leading zeros.
                val hex = BigInteger(1, md5).toString(16).padStart(32, '0')
                val found = JsonParser.parseString(response).asJsonObject.getAsJsonArray("apps").any { it.asString == hex }
                viewModel.epgState.postValue(if (found) LoadStatus.SUCCESS else LoadStatus.ERROR)
            } else {
                viewModel.epgState.postValue(LoadStatus.ERROR)
            }
        } catch (e: Exception) {
            viewModel.epgState.postValue(LoadStatus.ERROR)
        }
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

/**
 * GETs [url]; with a [referer], that header goes along over TLS 1.2, as the CMP's host asks.
 * Gives the body of a 200 answer, null for any other status; a failure throws.
 */
internal fun cmpGet(url: String, referer: String? = null): String? {
    val connection = URL(url).openConnection() as HttpsURLConnection
    try {
        connection.requestMethod = "GET"
        if (referer != null) {
            connection.addRequestProperty("Referer", referer)
            connection.sslSocketFactory = Tls12SocketFactory(connection.sslSocketFactory)
        }
        return if (connection.responseCode == 200) connection.inputStream.bufferedReader().use { it.readText() } else null
    } finally {
        connection.disconnect()
    }
}
