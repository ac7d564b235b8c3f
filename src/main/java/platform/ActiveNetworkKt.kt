/*
 * Exposes the active network of a ConnectivityManager, or null when none is active.
 */
package platform

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.getActiveNetwork(): Network? {
    return activeNetwork
}
