package app.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.o_2
import app.network.LoadState
import app.network.LoadStatus
import app.network.LoadPhase

class StatusViewModel : ViewModel() {
    private val _connectionState: o_2<LoadState> = o_2()
    val connectionState: o_2<LoadState> = _connectionState
    private val _epgState: o_2<LoadStatus> = o_2()
    val epgState: o_2<LoadStatus> = _epgState
    val forbiddenState: o_2<LoadPhase?> = o_2()
    private val _channelCountLiveData: o_2<Int> = o_2()
    val channelCount: o_2<Int> = _channelCountLiveData

    /**
     * Each state starts at IDLE, so observers get a value before any load. channelCount has no
     * initial value.
     */
    init {
        connectionState.k(LoadState.IDLE)
        epgState.k(LoadStatus.IDLE)
        forbiddenState.k(LoadPhase.IDLE)
    }
}
