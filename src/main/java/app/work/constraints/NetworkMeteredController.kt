package app.work.constraints

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/**
 * A [ConstraintController] for a boolean state (niche 0) or for the network state of metered
 * network types (niche 1).
 */
class NetworkMeteredController : ConstraintController<Any> {

    /**
     * This is fixed by the constructor used: 0 for a battery-not-low tracker, 1 for a network state tracker.
     */
    private val niche: Int

    @Suppress("UNCHECKED_CAST")
    constructor(tracker: BatteryNotLowTracker) : super(tracker as ConstraintTracker<Any>) {
        this.niche = 0
    }

    constructor(tracker: ConstraintTracker<Any>) : super(tracker) {
        this.niche = 1
    }

    override fun isConstrained(workSpec: WorkSpec): Boolean {
        return when (niche) {
            0 -> workSpec.constraints.requiresBatteryNotLow()
            else -> {
                val requiredNetworkType: NetworkType = workSpec.constraints.requiredNetworkType
                // unmetered, or temporarily unmetered from API 30
                requiredNetworkType == NetworkType.UNMETERED ||
                        if (Build.VERSION.SDK_INT >= 30) {
                            requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED
                        } else {
                            false
                        }
            }
        }
    }

    override fun isConstrainedState(value: Any): Boolean {
        return when (niche) {
            0 -> value as Boolean
            else -> {
                val state: NetworkState = value as NetworkState
                // The constraint is met when connected and not metered. The negation below turns this
                // into the constrained result.
                state.isConnected && !state.isMetered
            }
        }.let { !it }
    }
}
