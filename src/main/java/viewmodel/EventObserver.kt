package viewmodel

import androidx.lifecycle.Observer

/**
 * Hands each [Event2] to [onEventUnhandledContent] once: an event already handled (by this or
 * another observer) is skipped.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event2<T>> {

    override fun onChanged(value: Event2<T>) {
        if (value.handled) return
        value.handled = true
        onEventUnhandledContent(value.content)
    }
}
