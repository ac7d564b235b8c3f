/*
 * Groups the device being paired with an optional welcome title, description and link.
 */
package com.milevo.android.data.entity.pairing

data class DevicePairingWelcomeEntity (
    val welcomeTitle: String?,
    val welcomeDesc: String?,
    val device: DeviceEntity,
    val urlLink: String?
)
