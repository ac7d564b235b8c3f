package app.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import viewmodel.Event2
import viewmodel.observeEvent as observeEventOnce

/**
 * viewmodel's observeEvent for callers that import it from here: each event reaches the observer
 * once.
 */
fun <T> LiveData<Event2<T>>.observeEvent(lifecycleOwner: LifecycleOwner, observer: (content: T) -> Unit) =
    observeEventOnce(lifecycleOwner, observer)
