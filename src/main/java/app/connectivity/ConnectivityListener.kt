/*
 * Moves the user to the disconnected screen when the network is lost and back to the main screen
 * when it returns. Resume records the activity and registers a network callback; pause unregisters
 * it and clears the activity. Each network event is logged and stored as a logger property.
 */
package app.connectivity

import android.app.Activity
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.disconnected.DisconnectedActivity
import logging.Logger2
import logging.Logger2.Level.WARN
import logging.Logger2.Property

class ConnectivityListener(
    applicationContext: Context,
    private val logger: Logger2
) : ActivityCallbacks() {
    /**
     * The activity between resume and pause, else null; the callback reads it to name it in logs
     * and to decide which screen to open.
     */
    private var currentActivity: Activity? = null

    private val connectivityManager: ConnectivityManager by lazy {
        applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val networkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            logger.log2(TAG, "${currentActivity?.javaClass?.name ?: ""} onAvailable: $network")
            logger.setProperty(Property.NetworkStatusProperty("connected"))
            // Only the disconnected screen is replaced; when another activity is showing, an
            // available network just updates the log and status property.
            if (currentActivity is DisconnectedActivity) {
                applicationContext.startActivity(
                    Intent(
                        applicationContext,
                        MainActivityTVup::class.java
                    ).apply {
                        // Needed because the intent is started from the application context, not
                        // from an activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            logger.log2(
                TAG,
                "${currentActivity?.javaClass?.name ?: ""} onCapabilitiesChanged: $network",
                WARN
            )
            logger.setProperty(Property.NetworkCapabilitiesProperty(networkCapabilities.toString()))
            super.onCapabilitiesChanged(network, networkCapabilities)
        }

        override fun onLost(network: Network) {
            logger.log2(TAG, "${currentActivity?.javaClass?.name ?: ""} onLost: $network", WARN)
            logger.setProperty(Property.NetworkStatusProperty("disconnected"))
            // Finishing before opening the disconnected screen keeps the lost activity from
            // staying underneath it; with no resumed activity, only the new screen opens.
            currentActivity?.finish()
            openDisconnectedActivity(applicationContext)
        }

        override fun onUnavailable() {
            logger.log2(TAG, "${currentActivity?.javaClass?.name ?: ""} onUnavailable()", WARN)
            logger.setProperty(Property.NetworkStatusProperty("disconnected"))
            currentActivity?.finish()
            openDisconnectedActivity(applicationContext)
            super.onUnavailable()
        }
    }

    private fun openDisconnectedActivity(context: Context) {
        context.startActivity(
            Intent(
                context,
                DisconnectedActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        // Registered on each resume and removed on each pause, so events arrive only while an
        // activity is resumed.
        connectivityManager.registerNetworkCallback(
            NetworkRequest
                .Builder()
                .build(),
            networkCallback
        )
        // Catches a resume that happens while no default network exists; the disconnected screen
        // is excluded so it does not finish and reopen itself.
        if (connectivityManager.activeNetwork == null && activity !is DisconnectedActivity) {
            activity.finish()
            openDisconnectedActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Unregistering a callback that is not registered throws; that case is logged instead of
        // crashing the pause.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: RuntimeException) {
            logger.log2(TAG, "networkCallback already unregistered ${e.message}")
        }
        this.currentActivity = null
    }

    companion object {
        private const val TAG = "ActivityConnectionListener"
    }
}
