package com.milevo.tvapp.view.devicepairing

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network2.ClientInfo
import app.streams.StreamProvider
import com.milevo.android.data.model.DevicePairingWelcome
import com.milevo.android.data.model.Service
import com.milevo.android.data.repository.DeviceRepository
import io.reactivex.rxjava3.core.Observable
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

/**
 * The first pairing step: asks the backend for this device's secure access (a device the carrier
 * has already linked gets it at once); a device with no pairing gets the welcome with its
 * activation code instead, in the chosen language.
 */
class DevicePairingWelcomeViewModel(
    private val deviceRepository: DeviceRepository,
    private val clientInfo: ClientInfo,
    private val service: Service,
    private val schedulers: StreamProvider,
    logger: Logger2
) : DisposableViewModel(logger) {

    sealed class Result {
        /** The device is linked and its secure access stored. */
        object Paired : Result()
        data class Welcome(val welcome: DevicePairingWelcome) : Result()
    }

    private val _actionResult = MutableLiveData<Event2<Result>>()
    val actionResult: LiveData<Event2<Result>> get() = _actionResult

    fun loadWelcome() {
        val deviceId = clientInfo.deviceId
        val welcome = deviceRepository.registerSecureAccess(deviceId, Build.MODEL, service.code)
            .andThen(Observable.just<Result>(Result.Paired))
            .onErrorResumeNext { error ->
                if (error is DeviceRepository.PairingNotFoundException) {
                    deviceRepository.fetchPairingWelcome(deviceId, clientInfo.platform, null)
                        .map<Result> { Result.Welcome(it) }
                } else Observable.error(error)
            }
            .firstOrError()
        addDisposable(
            welcome.subscribeOn(schedulers.eventStream)
                .observeOn(schedulers.channelStream)
                .doOnSubscribe { setLoading(true) }
                .doFinally { setLoading(false) }
                .subscribe({ _actionResult.value = Event2(it) }, ::showError)
        )
    }
}
