/*
 * Declares the device pairing contract: loading the pairing welcome content and registering secure
 * access, which can fail with a dedicated not-found error.
 */
package com.milevo.android.data.repository

import com.milevo.android.data.model.DevicePairingWelcome
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface DeviceRepository {
    fun fetchPairingWelcome(deviceId: String, language: String, pairingCode: String?): Observable<DevicePairingWelcome>
    fun registerSecureAccess(deviceId: String, deviceName: String?, deviceAlias: String?): Completable

    object PairingNotFoundException : RuntimeException()
}
