package usecase

import com.milevo.android.data.model.DevicePairingWelcome
import com.milevo.android.data.model.Service
import com.milevo.android.data.repository.DeviceRepository
import io.reactivex.rxjava3.core.Single

/**
 * The pairing welcome (texts and activation code) for this device, which the Google sign-in
 * screen asks for before it opens the pairing screen ("Log in with email"). It asks as the pairing
 * welcome step does (DevicePairingWelcomeViewModel): the device's id and the client's platform, no
 * code.
 */
class DevicePairingWelcomeUseCase(private val deviceRepository: DeviceRepository) {

    fun execute(deviceId: String, platform: String, service: Service): Single<DevicePairingWelcome> =
        deviceRepository.fetchPairingWelcome(deviceId, platform, null).firstOrError()
}
