package app.account3

import android.content.Context
import androidx.lifecycle.LiveData
import app.streams.applySchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import androidx.lifecycle.MutableLiveData
import app.home3.KeyValuePairStorageConsumer
import app.prefs.KeyValuePairStorageProducer
import app.streams.StreamProvider
import logging.Logger2
import viewmodel.DisposableViewModel
import java.util.Locale

/**
 * Holds the language screen's state as one-shot events.
 */
class LanguageViewModel(
        val scheduler: StreamProvider,
        val keyValuePairStorage: KeyValuePairStorageProducer,
        val storeLocaleUseCase: KeyValuePairStorageConsumer,
        logger: Logger2

) : DisposableViewModel(logger) {

    /**
     * Kept public so outside actions such as FinishEventAction can post. Views observe only state.
     */
    val mutableState = MutableLiveData<Event>()
    val state: LiveData<Event> = mutableState

    /** The stored settings, as the language list reads them. */
    val keyValueStorage: KeyValuePairStorageProducer
        get() = keyValuePairStorage

    /**
     * Stores [locale]'s language as the app's language (read when an activity is created), then
     * posts Finish; a failure is shown. [context] is the screen asking.
     */
    fun changeLocale(context: Context, locale: Locale) {
        addDisposable(
            Completable.fromAction {
                storeLocaleUseCase.keyValuePairStorage.putString("custom_locale_iso", locale.language)
            }
                .applySchedulers(scheduler)
                .subscribeBy(onError = LanguageShowErrorRef(this), onComplete = FinishEventAction(this))
        )
    }

    sealed class Event {
        object Idle : Event()
        object Finish : Event()
        data class RestartActivity(val locale: Locale) : Event()
    }

}
