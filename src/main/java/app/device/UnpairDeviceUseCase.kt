package app.device

import api.DeviceApi
import app.network2.ClientInfo
import io.reactivex.rxjava3.core.Completable

/**
 * Removes this device's link to its account on the backend.
 */
class UnpairDeviceUseCase(
    private val deviceSpecProvider: ClientInfo,
    private val deviceApi: DeviceApi,
) {
    fun execute(): Completable = deviceApi.unpairDevice(deviceSpecProvider.deviceId)
}
