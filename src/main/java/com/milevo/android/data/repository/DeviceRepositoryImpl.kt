/*
 * Implements the device repository on top of the device API. Welcome data is mapped into a pairing
 * welcome model. Secure access data is fetched and then stored through the secure access
 * repository. Errors reach the caller either as the API's own or as the not-found object.
 */
package com.milevo.android.data.repository

import com.milevo.android.data.model.DevicePairingWelcome
import com.milevo.android.data.model.Service
import app.guide2.isHttpClientError
import app.network2.ClientInfo
import app.secureaccess.SecureAccessRepository
import cdn.MediaEndpoints
import api.DeviceApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class DeviceRepositoryImpl(
    private val deviceApi: DeviceApi,
    private val securityManager: SecureAccessRepository,
    service: Service,
    private val cdnSync: MediaEndpoints,
    private val deviceSpecProvider: ClientInfo
) : DeviceRepository {

    override fun fetchPairingWelcome(
        deviceId: String,
        language: String,
        pairingCode: String?
    ): Observable<DevicePairingWelcome> {
        // Missing welcome title, description and link become empty strings; the activation code is
        // passed through unchanged.
        return deviceApi
            .getPairingWelcome(deviceId, language, pairingCode)
            .map { deviceCfg ->
                DevicePairingWelcome(
                    deviceCfg.welcomeTitle.orEmpty(),
                    deviceCfg.welcomeDesc.orEmpty(),
                    deviceCfg.device.actCode,
                    deviceCfg.urlLink.orEmpty()
                )
            }
    }

    override fun registerSecureAccess(
        deviceId: String,
        deviceName: String?,
        deviceAlias: String?,
    ): Completable {
        // The Completable finishes only after saveSecureAccess completes for each emitted item; a
        // failed fetch skips saving entirely.
        return deviceApi.getSecureAccess(deviceId, deviceName, deviceAlias)
            .onErrorResumeNext {
                // An HTTP client error means no pairing exists for this device
                if (it.isHttpClientError()) {
                    // Client errors become the shared singleton exception, so callers can compare
                    // by identity instead of inspecting HTTP codes.
                    Observable.error(DeviceRepository.PairingNotFoundException)
                } else {
                    // Any other failure, such as a server or network error, passes through
                    // unchanged.
                    Observable.error(it)
                }
            }
            .flatMapCompletable { deviceCfg ->
                securityManager.saveSecureAccess(deviceCfg)
            }
    }
}
