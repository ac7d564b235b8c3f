package app.account3

import androidx.lifecycle.LiveData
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

    sealed class Event {
        object Idle : Event()
        object Finish : Event()
        data class RestartActivity(val locale: Locale) : Event()
    }

}
