package com.milevo.tvapp.view.devicepairing

/**
 * What the pairing check asks its screen to do: Restart once the device is linked and the user and
 * config are stored, Empty when the pairing took too long.
 */
sealed class PairingAction {
    object Empty : PairingAction()
    object Restart : PairingAction()
}
