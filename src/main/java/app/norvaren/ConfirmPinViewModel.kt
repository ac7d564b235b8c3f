/*
 * Checks an entered PIN against the stored parental control settings and reports the outcome.
 * checkPin loads the settings; on a match it refreshes the PIN cache time and then calls confirm,
 * otherwise it calls pinMismatch. Failures in either step are only logged and emit no event.
 * confirm and pinMismatch publish events that ConfirmPinFragment observes, and confirm also
 * notifies onPINConfirmedListener.
 */
package app.norvaren

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.milevo.android.data.model.ParentalControlSettings
import extensions.applySchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import app.streams.StreamProvider
import app.home3.ParentalControlHolder
import app.home3.ParentalControlSettingsSource
import viewmodel.DisposableViewModel
import viewmodel.Event2

internal class ConfirmPinViewModel(
        private val getParentalControlSettingsUseCase: ParentalControlSettingsSource,
        private val updateRequestNorvaRenCacheTimeUseCase: ParentalControlHolder,
        private val scheduler: StreamProvider,
        private val logger: Logger2
) : DisposableViewModel(logger) {

    private val mutableConfirmed = MutableLiveData<Event2<Unit?>>()
    private val mutableMismatch = MutableLiveData<Event2<Unit?>>()

    // Events observed by the fragment.
    val confirmed: LiveData<Event2<Unit?>> = mutableConfirmed
    val pinMismatch: LiveData<Event2<Unit?>> = mutableMismatch

    /**
     * Must be set before a matching PIN is confirmed, since confirm reads it and a lateinit read
     * before assignment throws.
     */
    lateinit var onPINConfirmedListener: OnPinConfirmedListener

    // Compares the entered PIN with the stored one; on a match the PIN cache time is refreshed before confirming.
    fun checkPin(pin: String) {
        // Both subscriptions go through addDisposable; results are written to LiveData with value,
        // which needs the main thread, so applySchedulers must deliver them there.
        addDisposable(
            getParentalControlSettingsUseCase.getParentalControlSettings().applySchedulers(scheduler).subscribeBy(
                logger::logException
            ) { settings: ParentalControlSettings ->
                if (pin == settings.pin) {
                    // confirm runs only after the cache time update completes.
                    addDisposable(
                        updateRequestNorvaRenCacheTimeUseCase.parentalControlSettingsRepository.updateRequestPinCacheTime()
                            .applySchedulers(scheduler)
                            .subscribeBy(logger::logException) { confirm() }
                    )
                } else {
                    pinMismatch()
                }
            }
        )
    }

    fun confirm() {
        // Notify observers.
        mutableConfirmed.value = Event2(Unit)

        // The event value is set before the listener runs.
        onPINConfirmedListener.onConfirmed()
    }

    fun pinMismatch() {
        mutableMismatch.value = Event2(Unit)
    }

    interface OnPinConfirmedListener {
        fun onConfirmed()
    }
}
