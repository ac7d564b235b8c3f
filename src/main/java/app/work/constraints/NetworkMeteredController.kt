package app.work.constraints

import android.os.Build
import d5.b_2
import f5.c_2
import f5.g_2
import h5.r_2

/**
 * A [ConstraintController] for a boolean state (niche 0) or for the network state of metered
 * network types (niche 1).
 */
class NetworkMeteredController : ConstraintController<Any> {

    /**
     * This is fixed by the constructor used: 0 for a c_2 tracker, 1 for a g_2 tracker.
     */
    private val niche: Int

    constructor(tracker: c_2) : super(tracker) {
        this.niche = 0
    }

    constructor(tracker: g_2<Any>) : super(tracker) {
        this.niche = 1
    }

    override fun isConstrained(workSpec: r_2): Boolean {
        return when (niche) {
            0 -> workSpec.j.d
            else -> {
                val requiredNetworkType: Int = workSpec.j.a
                // 3: metered, 6: temporarily unmetered
                requiredNetworkType == 3 ||
                        if (Build.VERSION.SDK_INT >= 30) {
                            requiredNetworkType == 6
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
                val state: b_2 = value as b_2
                // The constraint is met when a holds and c does not. The negation below turns this
                // into the constrained result.
                state.a && !state.c
            }
        }.let { !it }
    }
}
