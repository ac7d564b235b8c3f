/*
 * Base view model that exposes one-shot loading and error events through read-only LiveData backed
 * by private mutable fields. showError logs every throwable and then posts it as an event unless
 * it is a ForbiddenAccountStateException. Both setters assign value directly, so they must run on
 * the main thread.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.milevo.android.data.network.exception.ForbiddenAccountStateException
import logging.Logger2

abstract class CommonViewModel(private val logger: Logger2) : ViewModel() {

    private val _loadingEvent = MutableLiveData<Event2<Boolean>>()
    val loadingEvent: LiveData<Event2<Boolean>>
        get() = _loadingEvent

    private val _errorEvent = MutableLiveData<Event2<Throwable>>()
    val errorEvent: LiveData<Event2<Throwable>>
        get() = _errorEvent

    // True only when a loading event has been posted and its value is false.
    fun isLoading(): Boolean = loadingEvent.value?.content == false

    /**
     * Logging happens before the type check, so suppressed exceptions are still logged.
     */
    fun showError(throwable: Throwable) {
        logger.logException(throwable)

        when (throwable) {
            is ForbiddenAccountStateException -> { /* ignore error message, it will be handled at the app level */
                logger.log(
                    TAG, "ForbiddenAccountStateException · skipping error message display, " +
                            "it will be handled at the app level"
                )
            }

            else -> _errorEvent.value = Event2(throwable)
        }
    }

    /**
     * A new Event2 is posted on each call, even when the flag is unchanged.
     */
    fun setLoading(isLoading: Boolean) {
        _loadingEvent.value = Event2(isLoading)
    }

    companion object {
        private const val TAG = "CommonViewModel"
    }
}
