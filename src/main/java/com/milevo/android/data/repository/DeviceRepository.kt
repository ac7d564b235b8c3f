package com.milevo.android.data.repository

import com.milevo.android.data.model.DevicePairingWelcome
import reactive.ChannelSource
import reactive.Observable

interface DeviceRepository {
    fun fetchPairingWelcome(deviceId: String, language: String, pairingCode: String?): Observable<DevicePairingWelcome>
    fun registerSecureAccess(deviceId: String, deviceName: String?, deviceAlias: String?): ChannelSource

    /**
     * Single shared instance signalling that the device has no pairing, raised by
     * registerSecureAccess.
     */
    object PairingNotFoundException : RuntimeException()
}
