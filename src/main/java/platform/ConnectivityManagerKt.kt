/*
 * Thin extension wrappers for reading network capabilities and removing a network callback.
 */
package platform

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities? {
    // Members win over extensions in Kotlin, so this call reaches the platform method and does not
    // recurse.
    return getNetworkCapabilities(network)
}

fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    return hasCapability(capability)
}

fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    this.unregisterNetworkCallback(networkCallback)
}
