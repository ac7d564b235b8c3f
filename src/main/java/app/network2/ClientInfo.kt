package app.network2

import android.os.Build
import java.util.Locale

interface ClientInfo {
    val deviceId: String
    val platform: String
    val device: Device
    val clientTag: String

    /**
     * The country of the device's locale, e.g. "ES".
     */
    fun getCountryCode(): String = Locale.getDefault().country

    data class Device(
        val id: String,
        val deviceTypeIdentifier: String,
        val language: String,
        val model: String = Build.MODEL,
        val manufacturer: String = Build.MANUFACTURER,
        val osVersion: String = Build.VERSION.RELEASE,
    ) {
        /** The device type (e.g. ANDROIDTV), which the backend calls the platform. */
        val platform: String get() = deviceTypeIdentifier
        val deviceType: String get() = deviceTypeIdentifier
        val deviceId: String get() = id
    }
}
