/*
 * Serializable holder of two welcome texts plus an activation code and link.
 */
package com.milevo.android.data.model

import java.io.Serializable

data class DevicePairingWelcome(
    val welcomeTitle: String,
    val welcomeDescription: String,
    val activationCode: String,
    val activationLink: String) : Serializable {
}
