package app.work.constraints

import d5.b_2
import f5.g_2
import h5.r_2

/**
 * A [ConstraintController] that tracks connectivity to see whether the device is roaming or not.
 *
 */
class NetworkNotRoamingController(tracker: g_2<Any>) :
    ConstraintController<Any>(tracker) {

    override fun isConstrained(workSpec: r_2): Boolean {
        // network type that requires a non-roaming connection
        return workSpec.j.a == 4
    }

    override fun isConstrainedState(value: Any): Boolean {
        val state = value as b_2
        // Constrained unless both a and d are true on the network state.
        return !state.a || !state.d
    }

    companion object {
        private val TAG: String = y4.g_2.g("NetworkNotRoamingCtrlr")
    }
}
