/*
 * Stores each emitted ChannelCalviBex as the LiveData value; LiveData requires this setter on the
 * main thread.
 */
package app.lorberio

import androidx.lifecycle.MutableLiveData

class LiveDataValueSetter(private val receiver: MutableLiveData<ChannelCalviBex>) : (ChannelCalviBex) -> Unit {
    override fun invoke(value: ChannelCalviBex) {
        receiver.value = value
    }
}
