package com.milevo.tvapp.view.devicepairing

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.devicepairing.PairingErrorLogger
import app.network2.ClientInfo
import app.prefs.AppPreferences
import app.streams.StreamProvider
import com.milevo.android.data.model.Service
import com.milevo.android.data.repository.DeviceRepository
import io.reactivex.rxjava3.core.Single
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

/**
 * First-run language selection: stores the chosen language (BaseLocaleActivity and the client info
 * read it as custom_locale_iso), then tries carrier auto-provisioning, i.e. whether the carrier has
 * already linked this device. A linked device goes on to the splash, any other to pairing.
 */
class LanguageSelectionViewModel(
    private val deviceRepository: DeviceRepository,
    private val clientInfo: ClientInfo,
    private val service: Service,
    private val keyValuePairStorage: AppPreferences,
    private val schedulers: StreamProvider,
    val logger: Logger2
) : DisposableViewModel(logger) {

    private val _provisioned = MutableLiveData<Event2<Boolean>>()

    /** True: the device is linked (auto-provisioned); false: it needs pairing. */
    val provisioned: LiveData<Event2<Boolean>> get() = _provisioned

    /** Stores [language]; with [provision] false the device goes on to pairing without asking. */
    fun selectLanguage(language: String, provision: Boolean) {
        keyValuePairStorage.putString(LANGUAGE_KEY, language)
        if (provision) autoProvision() else _provisioned.value = Event2(false)
    }

    fun autoProvision() {
        val provision = deviceRepository.registerSecureAccess(clientInfo.deviceId, Build.MODEL, service.code)
            .toSingleDefault(true)
            .doOnError(PairingErrorLogger(this))
            .onErrorResumeNext { error ->
                if (error is DeviceRepository.PairingNotFoundException) Single.just(false) else Single.error(error)
            }
        addDisposable(
            provision.subscribeOn(schedulers.eventStream)
                .observeOn(schedulers.channelStream)
                .doOnSubscribe { setLoading(true) }
                .doFinally { setLoading(false) }
                .subscribe({ _provisioned.value = Event2(it) }, ::showError)
        )
    }

    companion object {
        const val LANGUAGE_KEY = "custom_locale_iso"
    }
}
