/*
 * Success handler that writes each received Event2 into the given MutableLiveData; setting value
 * must happen on the main thread.
 */
package app.epg.actions

import androidx.lifecycle.MutableLiveData
import app.epg.actions.EventActionViewModel.EventAction
import viewmodel.Event2

class ValueSetterAdapter(private val receiver: MutableLiveData<Event2<EventAction>>) : (Event2<EventAction>) -> Unit {
    override fun invoke(value: Event2<EventAction>) {
        receiver.value = value
    }
}
