package app.network2

import android.os.Build

interface ClientInfo {
    val deviceId: String
    val platform: String
    val device: Device
    val clientTag: String

    data class Device(
        val id: String,
        val platform: String,
        val language: String,
        val model: String = Build.MODEL,
    )
}
