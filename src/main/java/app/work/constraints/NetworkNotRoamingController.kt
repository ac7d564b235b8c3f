package app.work.constraints

import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/**
 * A [ConstraintController] that tracks connectivity to see whether the device is roaming or not.
 *
 */
class NetworkNotRoamingController(tracker: ConstraintTracker<Any>) :
    ConstraintController<Any>(tracker) {

    override fun isConstrained(workSpec: WorkSpec): Boolean {
        // network type that requires a non-roaming connection
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun isConstrainedState(value: Any): Boolean {
        val state = value as NetworkState
        // Constrained unless the network is both connected and not roaming.
        return !state.isConnected || !state.isNotRoaming
    }

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
