package app.work.constraints

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/**
 * A [ConstraintController] whose check is chosen by [niche]; niche 1 tracks network connectivity.
 */
class NetworkConstraintController(tracker: ConstraintTracker<Any>, private val niche: Int) :
    ConstraintController<Any>(tracker) {

    /**
     * Niche 0 reads requiresCharging and the default branch requiresStorageNotLow. Only niche 1
     * compares the required network type.
     */
    override fun isConstrained(workSpec: WorkSpec): Boolean {
        return when (niche) {
            0 -> workSpec.constraints.requiresCharging()
            1 -> workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
            else -> workSpec.constraints.requiresStorageNotLow()
        }
    }

    override fun isConstrainedState(value: Any): Boolean {
        return when (niche) {
            1 -> {
                val networkState: NetworkState = value as NetworkState

                // From API 26 the network must be connected and validated. Older versions check connected alone.
                if (Build.VERSION.SDK_INT >= 26) {
                    networkState.isConnected && networkState.isValidated
                } else {
                    networkState.isConnected
                }
            }

            else -> value as Boolean
        }.let { !it }
    }
}
