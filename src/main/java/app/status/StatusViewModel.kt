/*
 * Holds LiveData for connection, EPG, forbidden and channel-count state; the public properties
 * expose the same mutable objects as the private fields.
 */
package app.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.network.LoadState
import app.network.LoadStatus
import app.network.LoadPhase

class StatusViewModel : ViewModel() {
    private val _connectionState: MutableLiveData<LoadState> = MutableLiveData()
    val connectionState: MutableLiveData<LoadState> = _connectionState
    private val _epgState: MutableLiveData<LoadStatus> = MutableLiveData()
    val epgState: MutableLiveData<LoadStatus> = _epgState
    val forbiddenState: MutableLiveData<LoadPhase?> = MutableLiveData()
    private val _channelCountLiveData: MutableLiveData<Int> = MutableLiveData()
    val channelCount: MutableLiveData<Int> = _channelCountLiveData

    /**
     * postValue applies the value on the main thread later, so value may still be null right after
     * construction; channelCount gets no initial value.
     */
    init {
        connectionState.postValue(LoadState.IDLE)
        epgState.postValue(LoadStatus.IDLE)
        forbiddenState.postValue(LoadPhase.IDLE)
    }
}
