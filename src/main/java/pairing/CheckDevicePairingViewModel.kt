package pairing

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import app.network2.ClientInfo
import app.repository.ConfigRepository
import app.repository.UserRepository
import app.streams.StreamProvider
import com.milevo.android.data.model.DevicePairingWelcome
import com.milevo.android.data.model.Service
import com.milevo.domain.usecase.device.CheckPairingUseCase
import com.milevo.tvapp.view.devicepairing.PairingAction
import com.milevo.tvapp.view.devicepairing.PairingErrorHandler
import com.milevo.tvapp.view.devicepairing.PairingSuccessHandler
import contract.ConfigStore
import contract.UserProvider
import io.reactivex.rxjava3.core.Single
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event

/**
 * Polls the backend while the welcome step shows the activation code. Once the device is linked
 * (its secure access stored by the use case), the user and config are loaded and handed to
 * PairingSuccessHandler; a pairing that takes too long ends in PairingAction.Empty.
 */
class CheckDevicePairingViewModel(
    private val checkPairingUseCase: CheckPairingUseCase,
    private val clientInfo: ClientInfo,
    private val service: Service,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    val userProvider: UserProvider,
    val configStore: ConfigStore,
    private val schedulers: StreamProvider,
    logger: Logger2
) : DisposableViewModel(logger) {

    val actionEvents = MutableLiveData<Event<PairingAction>>()

    private val running = io.reactivex.rxjava3.disposables.CompositeDisposable()

    fun execute(welcome: DevicePairingWelcome, context: Context) {
        // The device is named as the user named it in the system settings, else by its model.
        val deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
        running.add(
            checkPairingUseCase.checkPairing(clientInfo.deviceId, deviceName, ATTEMPTS, service)
                .andThen(Single.defer { Single.zip(userRepository.getCurrentUser(), configRepository.getConfig()) { user, config -> Pair(user, config) } })
                .subscribeOn(schedulers.eventStream)
                .observeOn(schedulers.channelStream)
                .subscribe(PairingSuccessHandler(this), PairingErrorHandler(this))
        )
    }

    /** Stops the poll; execute starts it again. */
    fun cleanDisposables() = running.clear()

    override fun onCleared() {
        running.dispose()
        super.onCleared()
    }

    companion object {
        /** 5 s apart: the user has ten minutes to enter the code. */
        const val ATTEMPTS = 120
    }
}
